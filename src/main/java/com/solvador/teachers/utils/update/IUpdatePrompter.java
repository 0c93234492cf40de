/*
 * Contract for prompting the user about an update through its agent.
 */
package com.solvador.teachers.utils.update;

/**
 * 是否提示更新的接口。
 */

public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);
}
