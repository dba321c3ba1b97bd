package com.zentafen.otaHsm;

/**
 * 示例入口类
 */
public class MobileDemo {

    /**
     * main方法
     * @param args 启动参数
     */
    public static void main(String[] args) {
    }

    /**
     * 测试UpdateInfo接口调用，当前为空实现
     */
    public void testUpdateInfo() {
    }
}
