/*
 * Groups the three aspect-ratio crops of one image. Each slot is independent and stays null until
 * its setter runs, so callers must check each crop before reading its urls.
 */
package com.sollario.reader_sdk.component.object.content.template;

/**
 * The crops of an image at the ratios 1:1, 2:3 and 3:2.
 */
public class TemplateCrops {
    private TemplateCrop crop11;
    private TemplateCrop crop23;
    private TemplateCrop crop32;

    public TemplateCrop getCrop11() {
        return crop11;
    }

    public void setCrop11(TemplateCrop crop11) {
        this.crop11 = crop11;
    }

    public TemplateCrop getCrop23() {
        return crop23;
    }

    public void setCrop23(TemplateCrop crop23) {
        this.crop23 = crop23;
    }

    public TemplateCrop getCrop32() {
        return crop32;
    }

    public void setCrop32(TemplateCrop crop32) {
        this.crop32 = crop32;
    }
}
