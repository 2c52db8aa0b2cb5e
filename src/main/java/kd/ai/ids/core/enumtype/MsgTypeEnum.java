package kd.ai.ids.core.enumtype;

/**
 * @desc:  常用的消息类型枚举
 */
public enum MsgTypeEnum {

	/**
	 * A message indicating a message from the user:
	 * 用户发送的最原始的信息
	 */
	USER_MESSAGE("UserMessage", "用户提问的内容"),

	/**
	 * A message indicating a message from the assistant:
	 * 查询用户提问的，处理响应内容
	 */
	TASK_RESPONSE( "TaskResponse", "查询用户提问的，处理响应内容"),

	GPT_INSIGHT_DATA( "GptInsightData", "查询用户提问的，处理响应内容"),

	/**
	 * A message to get the chat content list
	 * 获取对话消息列表
	 */
	CHAT_CONTENT_LIST( "ChatContentList", "查询会话中有效的消息内容"),

	/**
	 * create the dashboard by chat content
	 * 根据聊天内容创建Dashboard
	 */
	CREATE_DASHBOARD( "CreateDashboard", "创建Dashboard"),

	/**
	 * create the ppt by chat content
	 * 根据聊天内容创建ppt
	 */
	CREATE_PPT( "CreatePPT", "创建PPT");

	private final String id;
	private final String name;

	MsgTypeEnum(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
