package app.web.chat;

/**
 * 聊天服务的API
 */
public interface ChatApi {
}
