/*
 * Checks that a refused licence checkout raises Error with err_license_server and writes text
 * containing "licence" to the err stream, and that dispose afterwards still leaves env.get() at 0.
 */
package privelix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The licence calls of Env. */
class EnvTest {
  @Test
  void checkoutIsRefusedAndDisposeStillChecksIn() {
    Env env = new Env();
    env.init();
    StringBuilder err = new StringBuilder();
    env.set_Stream(Env.streamtype.err, new Stream() { public void stream(String msg) { err.append(msg); } });

    Error e = assertThrows(Error.class, () -> env.checkoutlicense(Env.feature.pts));
    assertEquals(Env.rescode.err_license_server, e.getCode());
    assertTrue(err.toString().contains("licence"));
    env.dispose();
    assertEquals(0, env.get());
  }
}
