package kd.ai.ids.core.enumtype;

/**
 * @desc:  IDS接口返回值 errorcode
 */
public enum MsgErrorcodeEnum {
	/**
	 * maybe closed or an error occur
	 */
	CODE__1(-1),
	/**
	 * accept
	 */
	CODE_0(0),
	/**
	 * create ppt 作业已经接受
	 */
	CODE_201(201),

	/**
	 * timeout 手动超时
	 */
	CODE_408(408),
	/**
	 * internal server error 内部服务器错误
	 */
	CODE_500(500),
	/**
	 * no implement 未实现
	 */
	CODE_501(501);

	private final Integer id;

	MsgErrorcodeEnum(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
