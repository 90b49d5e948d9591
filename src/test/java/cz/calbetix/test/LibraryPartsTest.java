/*
 * Robolectric tests of smaller library parts: the breadcrumb event logger and the Firebase
 * forwarder, FieldDescriptor equality, CollectionsKt's two toArray forms, and ShadowDrawer's paint
 * colour and geometry. The sized helper builds a collection whose size() can disagree with its
 * iterator, so the toArray tests can show which of the two is followed.
 */
package cz.calbetix.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import analytics.BreadcrumbEventLogger;
import analytics.FirebaseEventForwarder;

import app.chart.shadow.ShadowDrawer;
import app.util.CollectionsKt;

import descriptor.FieldDescriptor;

import java.lang.reflect.Proxy;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * A one-entry bundle, built fresh for each use, that the event tests send and then look for in
     * what comes out.
     */
    private static Bundle params() {
        Bundle params = new Bundle();
        params.putString("group", "signs");
        return params;
    }

    /**
     * Iteration yields exactly the given items, while size() reports the given number, which may
     * be larger or smaller.
     */
    private static Collection<String> sized(int size, String... items) {
        return new AbstractCollection<String>() {
            @Override
            public Iterator<String> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    /** Events become JSON breadcrumbs once a logger is set, and are dropped before. */
    @Test
    public void breadcrumbsAfterLoggerSet() throws Exception {
        BreadcrumbEventLogger events = new BreadcrumbEventLogger();
        List<String> crumbs = new ArrayList<>();
        // Sent before any logger is set, so it must not show up among the crumbs.
        events.onEvent("early", params());
        events.setLogger(crumbs::add);
        events.onEvent("practice", params());
        assertEquals(1, crumbs.size());
        // The crumb may carry text before its JSON, so parsing starts at the first brace.
        JSONObject json = new JSONObject(crumbs.get(0).substring(crumbs.get(0).indexOf('{')));
        assertEquals("practice", json.getString("name"));
        assertEquals("signs", json.getJSONObject("parameters").getString("group"));
    }

    /** The forwarder hands the event's name and parameters to the analytics connector's logEvent. */
    @Test
    public void forwarderPassesEvent() {
        List<Object> got = new ArrayList<>();
        Bundle params = params();
        // A dynamic proxy stands in for the connector and records the name of each method called,
        // followed by its arguments from the second one on. The first argument is left out, so
        // only the event name and the bundle are compared.
        AnalyticsConnector connector = (AnalyticsConnector) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsConnector.class}, (proxy, method, args) -> {
                    got.add(method.getName());
                    got.addAll(Arrays.asList(args).subList(1, args.length));
                    return null;
                });
        new FirebaseEventForwarder(connector).onEvent("exam", params);
        assertEquals(Arrays.asList("logEvent", "exam", params), got);
    }

    /** Descriptors of the same name are equal with equal hash codes; others are not. */
    @Test
    public void fieldDescriptorEquality() {
        FieldDescriptor a = FieldDescriptor.of("score");
        assertEquals(a, FieldDescriptor.of("score"));
        assertEquals(a.hashCode(), FieldDescriptor.of("score").hashCode());
        assertNotEquals(a, FieldDescriptor.of("seen"));
        // A plain string holding the same name is still not equal.
        assertNotEquals(a, "score");
        assertEquals("FieldDescriptor{name=score, properties=[]}", a.toString());
    }

    /** toArray copies what the iterator yields, whatever size() says. */
    @Test
    public void toArrayFollowsIterator() {
        assertArrayEquals(new Object[]{"a", "b"}, CollectionsKt.toArray(Arrays.asList("a", "b")));
        assertEquals(0, CollectionsKt.toArray(Collections.emptyList()).length);
        // Here size says 3 but the iterator yields one item, and the array has one element. In the
        // next line size says 2 and all four items are kept.
        assertArrayEquals(new Object[]{"a"}, CollectionsKt.toArray(sized(3, "a")));
        assertArrayEquals(new Object[]{"a", "b", "c", "d"}, CollectionsKt.toArray(sized(2, "a", "b", "c", "d")));
    }

    /** toArray(array) reuses a large enough array with a null after the elements, else allocates one of its type. */
    @Test
    public void toArrayIntoGivenArray() {
        String[] mine = {"x", "x", "x", "x"};
        // A four-slot array is big enough for two items, so the same array comes back.
        assertSame(mine, CollectionsKt.toArray(Arrays.asList("a", "b"), mine));
        // Only the slot right after the last element is set to null, and the fourth slot keeps its
        // x.
        assertArrayEquals(new String[]{"a", "b", null, "x"}, mine);
        CollectionsKt.toArray(Collections.<String>emptyList(), mine);
        // With no elements the null goes into the first slot.
        assertNull(mine[0]);
        // Three items do not fit one slot, so a new array is made, of type String[] rather than
        // Object[], and sized by what was iterated.
        Object[] grown = CollectionsKt.toArray(sized(2, "a", "b", "c"), new String[1]);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);
        // The zero-length array is outgrown too, and the result holds only the one iterated item,
        // not size()'s three.
        assertArrayEquals(new String[]{"a"}, CollectionsKt.toArray(sized(3, "a"), new String[0]));
    }

    /** The shadow colour's alpha is set to 68 for the corners; rect shadows grow upwards and outer arc shadows outwards. */
    @Test
    public void shadowDrawerGeometryAndColour() {
        ShadowDrawer drawer = new ShadowDrawer();
        assertEquals(0x44000000, drawer.getCornerPaint().getColor());
        drawer.setShadowColor(0x80336699);
        // The given alpha 0x80 is replaced, while the red, green and blue bytes are kept.
        assertEquals(0x44336699, drawer.getCornerPaint().getColor());
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        RectF rect = new RectF(0, 10, 20, 30);
        drawer.drawRectShadow(canvas, new Matrix(), rect, 4);
        // The rectangle is changed in place: its top moves up by the shadow size 4, from 10 to 6,
        // and the other sides stay.
        assertEquals(new RectF(0, 6, 20, 30), rect);
        RectF outer = new RectF(10, 10, 30, 30);
        drawer.drawArcShadow(canvas, new Matrix(), outer, 5, 0, 90);
        // A positive sweep grows every side by 5, so the edges at 10 and 30 become 5 and 35.
        assertEquals(new RectF(5, 5, 35, 35), outer);
        RectF inner = new RectF(10, 10, 30, 30);
        drawer.drawArcShadow(canvas, new Matrix(), inner, 5, 0, -90);
        // A negative sweep leaves the rectangle as it was.
        assertEquals(new RectF(10, 10, 30, 30), inner);
    }
}
