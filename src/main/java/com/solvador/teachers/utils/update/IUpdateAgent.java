package com.solvador.teachers.utils.update;

/**
 * 更新代理接口
 * <ul>
 *     <li>{@link IUpdateAgent#ignore()} 通知忽略此版本，此时将会保存新版本的versionCode。</li>
 *     <li>{@link IUpdateAgent#update()} 通知进行更新，此时将会开始下载。</li>
 * </ul>
 *
 * @see IUpdatePrompter
 */
public interface IUpdateAgent {
    /**
     * 此方法将会忽略此版本。注意，此方法将会保存新版本的versionCode。
     */
    void ignore();

    /**
     * 此方法将会通知更新器进行下载操作。
     */
    void update();

    /**
     * 获取由解析模块解析的需要的信息
     *
     * @return 信息
     */
    UpdateInfo getInfo();
}
