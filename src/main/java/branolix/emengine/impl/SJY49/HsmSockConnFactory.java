/*
 * Tells the pool how to open, validate and close connections. Each new object is a socket
 * connection to the host and port taken from the stored parameters.
 */
package branolix.emengine.impl.SJY49;

import branolix.emengine.InitParams;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class HsmSockConnFactory extends BasePoolableObjectFactory {
	private InitParams params = null;
	
	/**
	 * Must be called before the pool creates its first object, or makeObject has no parameters to
	 * read.
	 */
	public void  setConfigProps(InitParams params) { this.params = params; }

	@Override
	public Object makeObject() throws Exception {
		return new HsmSockConnection(params.getEMIp(), params.getEMPort());
	}

	@Override
	public void activateObject(Object obj) throws Exception { }
	@Override
	public void destroyObject(Object obj) throws Exception {
		// Only HsmSockConnection objects are closed; anything else is left alone.
		if (obj instanceof HsmSockConnection) {
			((HsmSockConnection)obj).close();
		}
	}
	@Override
	public void passivateObject(Object obj) throws Exception { }
	
	@Override
	public boolean validateObject(Object obj) {
		// Since the pool validates on borrow, a connection marked closed, or an object of any
		// other type, is reported invalid and discarded.
		if (obj instanceof HsmSockConnection) {
			return !((HsmSockConnection)obj).isClosed();
		}
		return false;
	}

}
