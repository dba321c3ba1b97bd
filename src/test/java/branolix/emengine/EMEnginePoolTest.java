/*
 * Checks that EMEnginePool admits only machines that accept connections and hands its engines out
 * one at a time. One port is freed so nothing listens, another is served by Sjy49StandIn. The pool
 * must hold just the second, refuse the first, and return the same pool for the same list. It must
 * give an engine out again only after release.
 */
package branolix.emengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;

import hsm.Sjy49StandIn;

public class EMEnginePoolTest {

	private static InitParams machine(int port) {
		InitParams params = new InitParams();
		params.setEMType(Engine.EngineType_SJY49);
		params.setEMIp("127.0.0.1");
		params.setEMPort(port);
		return params;
	}

	private static void assertNoEngine(EMEnginePool pool) {
		try {
			pool.getAvailEngine();
			fail();
		} catch (EMException e) {
			assertEquals(-1, e.getErrorCode());
		}
	}

	@Test
	public void runningMachineJoinsThePool() throws Exception {
		// Binding port 0 and then closing frees a port the system chose, so connecting there is
		// refused.
		ServerSocket free = new ServerSocket(0);
		free.close();
		InitParams dead = machine(free.getLocalPort());
		InitParams alive = machine(Sjy49StandIn.start(0).getLocalPort());
		EMEnginePool pool = EMEnginePool.getInstance(Arrays.asList(dead, alive));
		assertEquals(1, pool.getPoolNum());
		assertEquals(alive.getEMPort(), pool.getOneEngine().getEMPort());
		try {
			pool.getSpeEngine(dead);
			fail();
		} catch (EMException e) {
			assertEquals(-1, e.getErrorCode());
		}

		EMEngineInfo info = pool.getAvailEngine();
		assertSame(pool, EMEnginePool.getInstance(Arrays.asList(dead, alive)));
		assertSame(info, pool.getSpeEngine(alive));
		assertEquals(1, pool.getPoolUsedNum());
		// With the only engine taken, getAvailEngine fails with code -1.
		assertNoEngine(pool);
		pool.releaseAvailEngine(info);
		assertEquals(1, pool.getPoolUnUsedNum());
		assertEquals(16, pool.getAvailEngine().getEMEngine().symmetricKeyEnc(new byte[16]).length);
		assertNoEngine(pool);
		pool.releaseAllAvailEngine();
		assertSame(info, pool.getAvailEngine());
	}
}
