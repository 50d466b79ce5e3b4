/*
 * Receives the chat page's load result; neither the constructor nor the callback acts on it.
 */
package app.web.chat;

import app.web.PageWebViewClient;

public class PageLoadCallback implements PageWebViewClient.PageLoadListener {
    public PageLoadCallback(ChatManager chatManager) {
    }

    @Override
    public void onLoadResult(boolean success) {

    }
}
