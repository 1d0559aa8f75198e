package app.template;

import com.sollario.timessdk.ui.fragment.reader.content.SdkTemplatePageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument Kotlin callback that runs one static fragment action chosen by mode, 0 or anything
 * else. It always returns Unit, as Function0 requires.
 */
public final class FragmentCallback implements Function0 {

    public final SdkTemplatePageFragment f;
    public final int mode;

    /**
     * @param mode 0 = the fragment's secondaryTask (loads the articles when a page is present),
     *             else its paddingTask (applies the page padding)
     */
    public FragmentCallback(SdkTemplatePageFragment f, int mode) {
        this.f = f;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                f.secondaryTask.run();
                break;

            default:
                f.paddingTask.run();
                break;
        }
        return Unit.INSTANCE;
    }
}
