/*
 * Converts the entities' lists, maps, objects and enums to one text column and back for Room. Most
 * pairs go through toJson and fromJson on a shared Gson instance, with a TypeToken giving the
 * element type of each list or map; enums are stored by constant name, and the page-index
 * SparseArray is written by hand with org.json because its keys are ints. A null value maps to a
 * null column and back in every pair.
 */
package com.sollario.reader_sdk.component.object.db;

import android.util.SparseArray;

import com.android.volley.Header;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.template.EditionRules;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the structured fields of the stored entities into the text of one column and back. Lists,
 * maps and objects are stored as JSON; null stays null both ways.
 */
public final class Converters {
    /**
     * Gson instances keep no per-call state, so one shared instance serves every conversion and
     * any thread.
     */
    private static final Gson GSON = new Gson();

    private Converters() {
    }

    private static String toJson(Object value) {
        // Checking null first stores SQL NULL rather than the text null.
        return value == null ? null : GSON.toJson(value);
    }

    private static <T> T fromJson(String value, Type type) {
        // Malformed text makes Gson throw JsonSyntaxException, which is not caught here.
        return value == null ? null : GSON.fromJson(value, type);
    }

    public static String fromMapStringStringToString(Map<String, String> map) {
        return toJson(map);
    }

    public static Map<String, String> fromStringToMapStringString(String value) {
        return fromJson(value, new TypeToken<Map<String, String>>() { }.getType());
    }

    public static String fromHeaderListToString(List<Header> headers) {
        return toJson(headers);
    }

    public static List<Header> fromStringToHeaderList(String value) {
        // The anonymous TypeToken subclass keeps the element type past erasure; with a bare
        // List.class Gson would fill the list with generic maps instead of Header objects.
        return fromJson(value, new TypeToken<List<Header>>() { }.getType());
    }

    public static String fromContentOptionsToString(ContentOptions options) {
        return toJson(options);
    }

    public static ContentOptions fromStringToContentOptions(String value) {
        return fromJson(value, ContentOptions.class);
    }

    public static String fromPSDownloadStateToString(PSEditionManager.PSDownloadState state) {
        return state == null ? null : state.name();
    }

    public static PSEditionManager.PSDownloadState fromStringToPSDownloadState(String value) {
        // Stored by constant name, so renaming a constant breaks rows already written: valueOf
        // throws IllegalArgumentException for a name it does not know.
        return value == null ? null : PSEditionManager.PSDownloadState.valueOf(value);
    }

    public static String fromMediaObjectListToString(List<MediaObject> mediaObjects) {
        return toJson(mediaObjects);
    }

    public static List<MediaObject> fromStringToMediaObjectList(String value) {
        return fromJson(value, new TypeToken<List<MediaObject>>() { }.getType());
    }

    // The section pair is named the other way round from the others: this one writes the list.
    public static String fromStringToReaderSectionList(List<ReaderSection> sections) {
        return toJson(sections);
    }

    public static List<ReaderSection> fromReaderSectionListToString(String value) {
        return fromJson(value, new TypeToken<List<ReaderSection>>() { }.getType());
    }

    public static String fromTemplateImageListToString(List<TemplateImage> images) {
        return toJson(images);
    }

    public static List<TemplateImage> fromStringToTemplateImageList(String value) {
        return fromJson(value, new TypeToken<List<TemplateImage>>() { }.getType());
    }

    public static String fromTemplateVideoListToString(List<TemplateVideo> videos) {
        return toJson(videos);
    }

    public static List<TemplateVideo> fromStringToTemplateVideoList(String value) {
        return fromJson(value, new TypeToken<List<TemplateVideo>>() { }.getType());
    }

    public static String fromEditionRulesToString(EditionRules rules) {
        return toJson(rules);
    }

    public static EditionRules fromStringToEditionRules(String value) {
        return fromJson(value, EditionRules.class);
    }

    /** Page index to section name, as a JSON object keyed by the index. */
    public static String fromTemplateEditionSparseArray(SparseArray<String> sections) {
        if (sections == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // Keys become decimal strings, e.g. indexes 3 and 7 with names News and Sport give
            // {"3":"News","7":"Sport"}.
            for (int i = 0; i < sections.size(); i++) {
                // On Android, put with a null value removes the key, so a null section name is
                // dropped and its index is absent after reading back.
                json.put(String.valueOf(sections.keyAt(i)), sections.valueAt(i));
            }
            return json.toString();
        } catch (JSONException e) {
            // JSONException is checked; it is rethrown unchecked since the method declares no
            // checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    public static SparseArray<String> fromStringToTemplateEditionSparseArray(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Malformed text throws JSONException, rethrown below as IllegalArgumentException; a
            // key that is not an int makes parseInt throw NumberFormatException, which passes
            // through uncaught.
            JSONObject json = new JSONObject(value);
            SparseArray<String> sections = new SparseArray<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Non-string values come back coerced to text, and SparseArray keeps its keys
                // sorted, so index order is restored whatever order the JSON keys arrive in.
                sections.put(Integer.parseInt(key), json.optString(key, null));
            }
            return sections;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Plain string lists, stored as a JSON array such as ["a","b"]; an empty list gives [] and
     * reads back empty, not null.
     */
    public static String fromListToString(List<String> list) {
        return toJson(list);
    }

    public static List<String> fromStringToList(String value) {
        return fromJson(value, new TypeToken<List<String>>() { }.getType());
    }

    public static String fromSectionEnumToString(TemplatePage.SECTION_PAGE sectionPage) {
        return sectionPage == null ? null : sectionPage.name();
    }

    public static TemplatePage.SECTION_PAGE fromStringToSectionEnum(String value) {
        return value == null ? null : TemplatePage.SECTION_PAGE.valueOf(value);
    }

    public static String fromTemplateAdvertListToString(List<TemplateAdvert> adverts) {
        return toJson(adverts);
    }

    public static List<TemplateAdvert> fromStringToTemplateAdvertList(String value) {
        return fromJson(value, new TypeToken<List<TemplateAdvert>>() { }.getType());
    }

    /** A section's adverts. */
    public static String fromTemplateAdvertsToString(List<TemplateAdvert> adverts) {
        // This pair and the fromTemplateAdvertListToString pair write the same JSON for the same
        // list, so either reader parses what either writer stored.
        return toJson(adverts);
    }

    public static List<TemplateAdvert> fromStringToTemplateAdverts(String value) {
        return fromJson(value, new TypeToken<List<TemplateAdvert>>() { }.getType());
    }

    public static String fromTemplateArticleStubsListToString(List<TemplateArticleStub> stubs) {
        return toJson(stubs);
    }

    public static List<TemplateArticleStub> fromStringToTemplateArticleStubsList(String value) {
        return fromJson(value, new TypeToken<List<TemplateArticleStub>>() { }.getType());
    }

    public static String fromTemplatePuzzleListToString(List<TemplatePuzzle> puzzles) {
        return toJson(puzzles);
    }

    public static List<TemplatePuzzle> fromStringToTemplatePuzzleList(String value) {
        return fromJson(value, new TypeToken<List<TemplatePuzzle>>() { }.getType());
    }
}
