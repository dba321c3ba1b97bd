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
        new MobileDemo().testUpdateInfo();
    }

    /**
     * 测试UpdateInfo接口调用，运行SocketDemo中的UpdateInfo示例
     */
    public void testUpdateInfo() {
        new SocketDemo().updateInfo();
    }
}
