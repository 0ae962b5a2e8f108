/*
 * Holds one petal's kind, scale and delay. They are set only by the constructor, and no setter is
 * shown, so each instance keeps the values it was created with.
 */
package com.evrotia.goscreenlock.theme.skyfree.view;

/**
 * 花瓣类
 */
public final class ParticleSpec {
    /**
     * 缩放
     */
    private float scale;
    /**
     * 种类
     */
    private int kind;
    /**
     * 延时
     */
    private int delay;

    /**
     * 
     * 构造函数
     */
    public ParticleSpec(int kind, float scale, int delay) {
        this.scale = scale;
        this.kind = kind;
        this.delay = delay;
    }

    /**
     * 
     * @return 缩放值
     */
    public final float getScale() {
        return scale;
    }

    /**
     * 
     * @return 种类
     */
    public final int getKind() {
        return kind;
    }

    /**
     * 
     * @return 延时时间
     */
    public final int getDelay() {
        return delay;
    }
}
