/*
 * Tests FmeEvents.EventPayloads' send path with the uploader's sender replaced by one that queues
 * each call's key, account and batch, and with the batch size set to 0. A test with settings
 * checks the request URL and what the sender received, a test without settings checks that nothing
 * arrives, and a third checks map sanitizing. After each test the original sender, a batch size of
 * 50 and empty settings are put back.
 */
package identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vwo.models.Settings;
import com.vwo.models.user.VWOUserContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** FmeEvents' event requests, as SwitchRunnable 7 sends them, and their failures. */
@RunWith(RobolectricTestRunner.class)
public class FmeEventsTest {
    private final FmeEvents.EventPayloads events = FmeEvents.EventPayloads.INSTANCE;
    /**
     * The sender may run on another thread, so the test polls this queue with a timeout instead of
     * reading a plain list.
     */
    private final BlockingQueue<List<Object>> sent = new LinkedBlockingQueue<>();
    private EventBatchUploader.EventSender sender;

    @Before
    public void sendWithoutBatching() {
        // The sender found here is put back in restore, so later tests get the original one.
        sender = EventBatchUploader.INSTANCE.getSender();
        EventBatchUploader.INSTANCE.setSender((key, account, batch) -> sent.add(Arrays.asList(key, account, batch)));
        BatchConfig.INSTANCE.setBatchSize(0);
    }

    @After
    public void restore() {
        EventBatchUploader.INSTANCE.setSender(sender);
        BatchConfig.INSTANCE.setBatchSize(50);
        // Clearing the settings keeps the next test, above all the one that expects no settings,
        // from seeing this test's account.
        DebugStringMapHolder.INSTANCE.setSettingsFile(null);
    }

    @Test
    public void withoutBatchingAnEventGoesAtOnceToItsAccountAndEnvironment() throws Exception {
        DebugStringMapHolder.INSTANCE.setSettingsFile(new SdkConfig(7L, "key-1", "http", 0));
        String url = (String) send().get("url");
        assertTrue(url, url.startsWith("https://") && url.endsWith("/events/t"));
        List<Object> call = sent.poll(5, TimeUnit.SECONDS);
        // The key and account come from SdkConfig's 7L and key-1, and the account reaches the
        // sender as the string 7.
        assertEquals(Arrays.asList("key-1", "7"), call.subList(0, 2));
        // The batch is a list; its first entry holds the event data under d.
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) ((List<?>) call.get(2)).get(0)).get("d");
        assertEquals("tap", ((Map<?, ?>) data.get("event")).get("name"));
        // The visitor id is the reader id hashed together with account 7.
        assertEquals(UtilsHash.INSTANCE.hash("reader-1", "7"), data.get("visId"));
    }

    @Test
    public void withoutSettingsNothingIsSentAndNothingThrown() throws Exception {
        send();
        // Silence for 200 ms counts as nothing sent; send() must also return without throwing.
        assertNull(sent.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void sanitizingDropsNullsAndNonStringKeysAtEveryDepth() {
        Map<Object, Object> inner = new HashMap<>();
        inner.put("kept", 1);
        inner.put("gone", null);
        Map<Object, Object> outer = new LinkedHashMap<>();
        outer.put(3, "number key");
        outer.put("inner", inner);
        // Key 3 is dropped for not being a string and gone is dropped for its null value inside
        // the nested map, which leaves only inner with kept.
        assertEquals(Map.of("inner", Map.of("kept", 1)), events.sanitizeMap(outer));
    }

    /** Sends a "tap" event and returns its query. */
    private Map<String, Object> send() {
        Map<String, Object> query = events.buildQueryParams("tap", "", "", 0, false);
        Object payload = JsonUtils.INSTANCE.toMap(events.createPayload(new VWOUserContext(), "reader-1", "tap", null, null, 0, 0xC0));
        // The same query map fills two argument places and is then returned, so the caller can
        // read url from it after the send.
        events.sendEvent(new Settings(7L, "key-1", List.of()), query, events.sanitizeMap((Map<?, ?>) payload), null, null, Map.of(), query);
        return query;
    }
}
