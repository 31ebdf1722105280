/*
 * Round-trips a small object through JsonUtils and checks both the exact JSON text and the
 * restored fields.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonUtilsTest {

    static class Reading {
        int id;
        float threshold;
        boolean axisX;
    }

    @Test
    public void objectsRoundTripThroughJson() {
        Reading reading = new Reading();
        reading.id = 7;
        reading.threshold = 0.6f;
        reading.axisX = true;

        String json = JsonUtils.toJson(reading);
        Reading back = JsonUtils.fromJson(json, Reading.class);

        // The JSON fields follow declaration order, and the float 0.6f must print as 0.6.
        assertEquals("{\"id\":7,\"threshold\":0.6,\"axisX\":true}", json);
        assertEquals(7, back.id);
        assertEquals(0.6f, back.threshold, 0f);
        assertEquals(true, back.axisX);
    }
}
