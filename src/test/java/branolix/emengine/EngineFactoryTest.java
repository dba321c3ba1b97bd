/*
 * Checks that EngineFactory picks the engine class by type name or code and rejects the unknown
 * code 3 with KE_EM_UnSupportDevice.
 */
package branolix.emengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import branolix.emengine.impl.FileEngine;
import branolix.emengine.impl.SJY49Engine;

public class EngineFactoryTest {

	@Test
	public void picksTheEngineByType() throws EMException {
		assertTrue(EngineFactory.initEngine("FILE", "127.0.0.1", 6000, "u", "p") instanceof FileEngine);
		Engine sjy49 = EngineFactory.initEngine("SJY49", "127.0.0.1", 6000, "u", "p");
		assertTrue(sjy49 instanceof SJY49Engine);

		InitParams params = new InitParams();
		params.setEMIp("127.0.0.1");
		params.setEMType(Engine.EngineType_MOTHERCARD);
		// The mother-card type yields the very SJY49 object made just above, so the factory
		// returns a shared engine here, not a new one.
		assertSame(sjy49, EngineFactory.getEngine(params));

		params.setEMType(3);
		try {
			EngineFactory.getEngine(params);
			fail();
		} catch (EMException e) {
			assertEquals(ErrorCode.KE_EM_UnSupportDevice, e.getErrorCode());
		}
	}
}
