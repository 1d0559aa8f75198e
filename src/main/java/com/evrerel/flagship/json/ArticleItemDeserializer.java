package com.evrerel.flagship.json;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson deserializer that chooses the concrete Item class from the object's "type" member and hands
 * the object back to the context for field binding. Input it cannot map becomes an UnknownItem
 * instead of an exception, so the enclosing parse carries on.
 */
public class ArticleItemDeserializer implements JsonDeserializer<Item> {

    public static final String TAG = ArticleItemDeserializer.class.getSimpleName();
    /**
     * Keys are the exact, case-sensitive "type" strings. The map is static and shared by all
     * instances, and registerType writes to it.
     */
    private static final Map<String, ITypeParser> JsonNames = new HashMap<String, ITypeParser>();

    static { // set up the JSON names and matching types
        // Only "image" looks at the object's members to pick a class. Every other name maps to one
        // fixed class.
        JsonNames.put("image", new ImageTypes());
        JsonNames.put("sanitized_html", new SingleType(SanatizedHtmlItem.class));
        JsonNames.put("instagram", new SingleType(InstagramItem.class));
        JsonNames.put("gallery", new SingleType(GalleryItem.class));
        JsonNames.put("tweet", new SingleType(TweetItem.class));
        JsonNames.put("video", new SingleType(VideoItem.class));
        JsonNames.put("byline", new SingleType(BylineItem.class));
        JsonNames.put("title", new SingleType(TitleItem.class));
        JsonNames.put("kicker", new SingleType(KickerItem.class));
        JsonNames.put("deck", new SingleType(DeckItem.class));
        JsonNames.put("pull_quote", new SingleType(PullQuote.class));
        JsonNames.put("date", new SingleType(DateItem.class));
        JsonNames.put("author_info", new SingleType(AuthorInfoItem.class));
        JsonNames.put("list", new SingleType(ListItem.class));
        JsonNames.put("ar-wikitude", new SingleType(ArWikitudeItem.class));
        JsonNames.put("olympics", new SingleType(OlympicsMedalsItem.class));
        JsonNames.put("interstitial_link", new SingleType(InterstitialLinkItem.class));
        JsonNames.put("quote", new SingleType(Quote.class));
    }

    /*
     * This interface is used to determine the Type of the Json item for parsing. The getType method is used to decide which of the Types 
     * to use given the JsonObject elem.
     */
    interface ITypeParser {
        public Type getType(JsonObject elem);
    }

    /*
     * A simple implementation that just wraps a single Type
     */
    private static class SingleType implements ITypeParser {
        private final Type[] types;

        public SingleType(Type type) {
            this.types = new Type[] { type };
        }

        @Override
        public Type getType(JsonObject elem) {
            return types[0];
        }
    }
    
    /*
     * An implementation for the case of an image. An image that has a "src" or a "uri" member is a simple image,
     * any other image is a full image item.
     */
    private static class ImageTypes implements ITypeParser {
        @Override
        public Type getType(JsonObject elem) {
            // Only presence is tested, so a member whose value is JSON null still selects
            // ImageSimpleItem.
            if (elem.has("src") || elem.has("uri"))
                return ImageSimpleItem.class;
            else
                return ImageItem.class;
        }
    }
    
    /**
     * Adds a mapping for a type name or replaces an existing one, built-in names included. It
     * affects every instance.
     */
    public static void registerType(String name, Class<? extends Item> itemClass) {
        JsonNames.put(name, new SingleType(itemClass));
    }

    /*
     * Deserializes a single json item.
     */
    @Override
    public Item deserialize(JsonElement elem, Type type, JsonDeserializationContext context) throws JsonParseException {
        
        /*
         * First check that we have a json object to parse
         */
        JsonObject jsonObject = elem instanceof JsonObject ? (JsonObject) elem : null;
        
        String elemStr = "null";
        if (elem != null) elemStr = elem.toString();
        
        // A JSON array, a primitive, JsonNull or a Java null all end here.
        if (jsonObject == null) {
            Log.w(TAG, "Failed parsing: \"" + elemStr + "\". elem is not an JsonObject");
            return new UnknownItem();
        }

        /*
         * Now that we have the json object, lookup the type member to get the parsing type
         */
        try {
            // A missing "type" member throws JsonParseException, which is caught below. A type
            // name with no mapping resolves to UnknownItem.class and is still deserialized through
            // the context.
            Type t = typeForName(getElementByName(jsonObject, "type").getAsString(), jsonObject);
            return context.deserialize(elem, t);
        } catch (JsonParseException e) {
            Log.d(TAG, "Failed parsing: \"" + elemStr + "\"", e);
            return new UnknownItem();
        } catch (IncompatibleClassChangeError e) {
            Log.d(TAG, "Failed parsing: \"" + elemStr + "\"", e);
            return new UnknownItem();
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Failed parsing: \"" + elemStr + "\"", e);
            return new UnknownItem();
        } catch (UnsupportedOperationException | IllegalStateException e) {
            // A "type" that is JSON null, an object or an array has no string value.
            Log.d(TAG, "Failed parsing: \"" + elemStr + "\"", e);
            return new UnknownItem();
        }
    }

    /*
     * Used to get the properties out of the json item. 
     */
    private JsonElement getElementByName(JsonObject jsonObject, String name) {
        // get returns null only for an absent member. An explicit JSON null comes back as JsonNull
        // and passes this check.
        JsonElement elem = jsonObject.get(name);
        if (elem == null) {
            throw new JsonParseException("no '" + name + "' member found in json file.");
        }
        return elem;
    }

    /*
     * Get the parsing type based on the json item, the type member of JsonObject decides the type.
     */
    private Type typeForName(String property, JsonObject jsonObject) {
        // Both an unmapped name and a parser that returns null fall back to UnknownItem.class.
        ITypeParser typeParser = JsonNames.get(property);
        Type t = typeParser == null ? null : typeParser.getType(jsonObject);

        return t == null ? UnknownItem.class : t;
    }

    private JsonElement get(final JsonObject jsonObject, String memberName) {
        final JsonElement elem = jsonObject.get(memberName);
        if (elem == null) {
            throw new JsonParseException("no '" + memberName + "' member found in json file.");
        }
        return elem;
    }
}
