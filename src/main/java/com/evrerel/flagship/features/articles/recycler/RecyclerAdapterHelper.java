package com.evrerel.flagship.features.articles.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.flagship.features.articles.models.CloseGalleryButtonItem;
import com.evrerel.flagship.features.articles.models.GalleryParentItem;
import com.evrerel.text.GlobalFontAdjustmentSpan;
import com.evrerel.text.WpTextAppearanceSpan;
import com.evrerel.view.ProportionalLayout;
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What an article's item holders share: the text styles, the image loader, the handler of taps on
 * items, and the state of the gallery opened in the body.
 */
public class RecyclerAdapterHelper {

    /** Item kinds registered by plug-ins (none in this app). */
    public static final SparseArray<Object> customItems = new SparseArray<>();

    public final Context context;
    public final AnimatedImageLoader imageLoader;
    public final int headlineStyle = R.style.ArticleHeadline;
    public final int bylineStyle = R.style.ArticleByline;
    public final int photoCreditStyle = R.style.ArticlePhotoCredit;
    public final int captionStyle = R.style.ArticleCaption;
    public final int textStyle = R.style.ArticleText;
    public final float headlineLineSpacingExtra = 0f;
    public final float headlineLineSpacingMultiplier = 1.1f;
    public final ConfigProvider configProvider = new ConfigProvider();

    /** Handles taps on the items (the article screen). */
    public ArticleItemsClickProvider articleFragment;
    public EmbeddedGalleryClick embeddedGalleryClick;
    public GalleryBarVisibilityListener galleryBarVisibilityListener;
    public GalleryPositionListener galleryPositionListener;
    /** The gallery parent last bound, and the gallery last closed. */
    public GalleryParentItem currentGallery;
    public GalleryParentItem galleryParentItem;
    /** Shows the close button of the opened gallery. */
    public Function0<Unit> closeGalleryButtonCallback;

    public RecyclerAdapterHelper(Context context, AnimatedImageLoader imageLoader, int option) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /** The key of a text among the article's selectable texts. */
    public static String createKey(int position, String text) {
        return position + ":" + text.hashCode();
    }

    public boolean isAllCapsStyle(int style) {
        TypedArray ta = context.obtainStyledAttributes(style, new int[] { android.R.attr.textAllCaps });
        try {
            return ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }
    }

    public CharSequence formatMediaTitle(String title) {
        return title == null ? "" : style(photoCreditStyle, title);
    }

    /** The caption (HTML) in the caption style; null when there is none. */
    public SpannableStringBuilder buildCaption(CharSequence caption, Object unused) {
        if (TextUtils.isEmpty(caption)) return null;
        return style(captionStyle, Html.fromHtml(caption.toString(), Html.FROM_HTML_MODE_LEGACY));
    }

    private SpannableStringBuilder style(int style, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new WpTextAppearanceSpan(context, style), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new GlobalFontAdjustmentSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Gives the media slot the picture's proportions, when they are known. */
    public void applyMediaProportions(int width, int height, ProportionalLayout slot) {
        if (width > 0 && height > 0) slot.setAspectRatio(width, height);
    }

    public void closeGallery(GalleryParentItem parent, CloseGalleryButtonItem item) {
        galleryParentItem = parent;
        if (embeddedGalleryClick != null) embeddedGalleryClick.onCloseClick(parent);
    }

    public interface GalleryBarVisibilityListener {
        void setGalleryBarVisible(boolean visible);
    }

    public interface GalleryPositionListener {
        void onGalleryPosition(GalleryParentItem gallery);
    }

    /** The article settings the live blog reads. */
    public static class ConfigProvider {
        public final Config config = new Config();
    }

    public static class Config {
        /** The service live blogs refresh from: this app has none, so a live blog shows the entries it came with. */
        public Object getRestApiService() {
            return null;
        }
    }
}
