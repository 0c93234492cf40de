package com.solvador.teachers.utils.update;

/**
 * 检测代理接口
 * <ul>
 *     <li>{@link ICheckAgent#setInfo(String)} 通知解析检测信息，包含是否存在新版本等信息(未解析)。</li>
 *     <li>{@link ICheckAgent#setError(UpdateError)} 通知模块内部错误。</li>
 * </ul>
 */
public interface ICheckAgent {

    /**
     * 通知解析检测信息
     *
     * @param jsonString 应为从服务器返回的json字符串(未解析)
     */
    void setInfo(String jsonString);

    /**
     * 通知模块内部错误，以便终止整个流程
     *
     * @param error 拥有详细信息
     */
    void setError(UpdateError error);
}
