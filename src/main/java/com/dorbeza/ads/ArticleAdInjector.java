package com.dorbeza.ads;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.config.AppConfig;
import com.dorbeza.config.AdsA9Config;
import com.dorbeza.config.AdsA9SlotUUIDType;
import com.dorbeza.config.InReadAdConfig;
import com.evrerel.flagship.features.articles.AdInjector;
import com.evrerel.flagship.features.articles.AdView;
import com.evrerel.flagship.features.articles.AdViewInfo;
import com.evrerel.flagship.features.articles.models.ArticleModel;
import com.evrerel.flagship.features.articles.models.TextItem;
import com.freerange360.mpp.NYDN.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import tv.melsadex.sdk.android.InReadAdView;

/**
 * The app's ads among an article's items: one in-read slot after the app config's number of text
 * paragraphs. The slot asks the in-read network for a video ad and, with none, the A9 banner of its
 * article slot (TeadAdUtils); with no ad at all it collapses and the article reads on.
 */
public class ArticleAdInjector implements AdInjector {
    /** The kind of ad of the in-read slot. */
    public static final int TYPE_IN_READ = 1;
    private static final int WIDTH = 300;
    private static final int HEIGHT = 250;

    private final InReadAdConfig inReadConfig;
    private final AdsA9Config a9Config;
    private final String sectionAdKey;
    /** Each article's slots, made once, so a page shown again keeps its ad. */
    private final Map<ArticleModel, SparseArray<AdViewInfo>> slots = new WeakHashMap<>();

    /** sectionAdKey is the ad key of the section the articles were opened from (may be null). */
    public ArticleAdInjector(AppConfig appConfig, String sectionAdKey) {
        this.inReadConfig = appConfig.getInReadAd();
        this.a9Config = appConfig.getAdsA9();
        this.sectionAdKey = sectionAdKey;
    }

    @Override
    public boolean isAdBlocked() {
        return false;
    }

    @Override
    public AdView createAdView(ViewGroup parent) {
        return new InReadSlot(parent.getContext());
    }

    /** The in-read slot goes after the configured number of plain text paragraphs, if the article has them. */
    @Override
    public SparseArray<AdViewInfo> createAdViewInfos(ArticleModel articleModel) {
        SparseArray<AdViewInfo> infos = new SparseArray<>();
        if (inReadConfig == null || !inReadConfig.getEnabled()) {
            return infos;
        }
        List<Object> items = articleModel.getItems();
        int paragraphs = 0;
        for (int i = 0; i <= items.size(); i++) {
            if (paragraphs == inReadConfig.getParagraphsBeforeAd()) {
                infos.put(i, new InReadInfo(articleModel, sectionAdKey));
                break;
            }
            if (i < items.size() && items.get(i).getClass() == TextItem.class) {
                paragraphs++;
            }
        }
        return infos;
    }

    @Override
    public SparseArray<AdViewInfo> getAdViewInfos(ArticleModel articleModel) {
        SparseArray<AdViewInfo> infos = slots.get(articleModel);
        if (infos == null) {
            infos = createAdViewInfos(articleModel);
            slots.put(articleModel, infos);
        }
        return infos;
    }

    /** An in-read slot of one article: targeted at its section's and its own ad keys, on its page. */
    static class InReadInfo extends AdViewInfo {
        final Map<String, String> targeting = new HashMap<>();
        final String pageUrl;

        InReadInfo(ArticleModel article, String sectionAdKey) {
            super(TYPE_IN_READ);
            if (sectionAdKey != null) targeting.put("section", sectionAdKey);
            pageUrl = article.getNativeContent().getCanonicalUrl();
            String articleAdKey = article.getNativeContent().getAdKey();
            if (articleAdKey != null) targeting.put("article", articleAdKey);
        }
    }

    /** The slot's view: the in-read ad view, in a container that the A9 banner takes over when there is no in-read ad. */
    class InReadSlot extends FrameLayout implements AdView {
        private InReadInfo info;

        InReadSlot(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void bind(AdViewInfo info) {
            if (info != this.info) {
                this.info = (InReadInfo) info;
                refresh();
            }
        }

        /** Asks for the bound slot's ad again. */
        @Override
        public void refresh() {
            if (info == null) {
                return;
            }
            String slotUuid = a9Config == null ? null : a9Config.getSlotUuid(AdsA9SlotUUIDType.ARTICLE, WIDTH, HEIGHT);
            boolean testMode = a9Config != null && a9Config.getTestMode();
            InReadAdView inRead = new InReadAdView(getContext());
            removeAllViews();
            addView(inRead);
            setVisibility(VISIBLE);
            TeadAdUtils.sendTeadAdRequest(getContext(), WIDTH, HEIGHT, inReadConfig.getPid(), slotUuid,
                    getContext().getString(R.string.inread_ad_unit_id), info.targeting, info.pageUrl, this, false, 0,
                    testMode, inRead);
        }
    }
}
