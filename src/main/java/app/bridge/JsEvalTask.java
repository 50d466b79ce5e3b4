/*
 * Runnable that re-enters JsBridge.evaluateJs with its stored script, so a deferred script retries
 * later.
 */
package app.bridge;

public final class JsEvalTask implements Runnable {
    public final String script;

    public JsEvalTask(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        JsBridge.evaluateJs(script);
    }
}
