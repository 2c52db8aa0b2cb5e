/*
 * Controls home page menu display with Integer ids 0 to 2, meaning hidden, shown, or shown and
 * opened by default when the app is entered.
 */
package kd.ai.ids.core.enumtype;

/**
 * @desc:  是否在主页显示枚举
 */
public enum ShowHomePageEnum {

    /**
     * 隐藏菜单
     */
    HIDE(0, "隐藏菜单"),
    /**
     * 显示菜单
     */
    SHOW(1, "显示菜单"),
    /**
     * 显示菜单并进入应用时默认打开
     */
    SHOW_AND_OPEN(2, "显示菜单并进入应用时默认打开");

    private final Integer id;
    private final String name;

    ShowHomePageEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
