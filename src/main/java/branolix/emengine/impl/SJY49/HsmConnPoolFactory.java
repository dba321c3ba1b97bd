/*
 * Builds and holds a single shared pool of socket connections, using fixed pool settings.
 * initialize must run before getConnPool returns a pool. It wires HsmSockConnFactory, which opens
 * connections from the given parameters, into a commons-pool generic pool. destroy closes the pool
 * and allows a later initialize to build a new one.
 */
package branolix.emengine.impl.SJY49;

import branolix.emengine.InitParams;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.commons.pool.impl.GenericObjectPoolFactory;

public class HsmConnPoolFactory {
    private int _maxIdle;
    private int _maxActive;
    private long _maxWait;
    private byte _whenExhaustedAction;
    private boolean _testOnBorrow;
    private boolean _testOnReturn;
    private boolean _testWhileIdle;
    private long _timeBetweenEvictionRunsMillis;
    private int _numTestsPerEvictionRun;
    private long _minEvictableIdleTimeMillis;

    private ObjectPool connPool = null;
    
    private boolean bInitialized = false;
    
    /**
     * Created eagerly when the class loads, and reached only through getInstance.
     */
    private static final HsmConnPoolFactory hInst = new HsmConnPoolFactory();

    /**
     * Defaults: at most 5 active and 5 idle connections, and borrowers block without limit once
     * all are in use (maxWait -1). Each borrow is validated, and eviction runs are off (-1). The
     * idle time is 30 * 60 * 1000 = 1,800,000 ms, but it only matters if eviction is enabled.
     */
    private HsmConnPoolFactory() {
    	this._maxIdle = 5;
    	this._maxActive = 5;
    	this._maxWait = -1;
    	this._whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_BLOCK;
    	this._testOnBorrow = true;
    	this._testOnReturn = false;
    	this._testWhileIdle = false;
    	this._timeBetweenEvictionRunsMillis = -1;
    	this._numTestsPerEvictionRun = 3;
    	this._minEvictableIdleTimeMillis = 30 * 60 * 1000;
    }
    
    public static HsmConnPoolFactory getInstance() { return hInst; }
    
    public void initialize(InitParams params) {
    	// Later calls are ignored once a pool exists, so parameters passed after the first call
    	// have no effect until destroy.
    	if (bInitialized)return;
		
		HsmSockConnFactory hscf = new HsmSockConnFactory();
		hscf.setConfigProps(params);
		
		// The argument order must follow this GenericObjectPoolFactory constructor. Swapping
		// maxActive and maxIdle, or the test flags, changes behaviour without any compile error.
		GenericObjectPoolFactory gopf = new GenericObjectPoolFactory(hscf, 
				_maxActive, _whenExhaustedAction, _maxWait, _maxIdle, _testOnBorrow, _testOnReturn,
				_timeBetweenEvictionRunsMillis, _numTestsPerEvictionRun, _minEvictableIdleTimeMillis, _testWhileIdle);

		connPool = gopf.createPool();
		bInitialized = true; 
    }

	public ObjectPool getConnPool() {
		return connPool;
	}

	public void destroy() {
		// The flag is cleared first, so initialize can rebuild even if closing fails. Exceptions
		// from close or clear are swallowed, and the pool may then be left set.
		bInitialized = false;
		try {
			if (connPool != null) {
				connPool.close();
				connPool.clear();
				connPool = null;
			}
		} catch (Exception e) { }
	}
}
