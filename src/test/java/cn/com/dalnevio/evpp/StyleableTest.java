/*
 * The test collects every int[] field of R.styleable by name and checks that each array holds
 * attribute ids above 0x7f010000 in strictly ascending order. It then treats each int field as an
 * index into the array whose name is its longest prefix followed by "_". Every index must fall
 * inside that array, no slot may be named twice, and every slot must be named by some field.
 */
package cn.com.dalnevio.evpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** R.styleable: attribute arrays, and the index of each attribute in its own array. */
public class StyleableTest {

    /**
     * Both tests use this sorted map, and each one fails here at once if R.styleable has no
     * arrays.
     */
    private static Map<String, int[]> arrays() throws IllegalAccessException {
        Map<String, int[]> arrays = new TreeMap<String, int[]>();
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() == int[].class) {
                arrays.put(field.getName(), (int[]) field.get(null));
            }
        }
        assertFalse(arrays.isEmpty());
        return arrays;
    }

    @Test
    public void arraysHoldAttrIdsInAscendingOrder() throws IllegalAccessException {
        for (Map.Entry<String, int[]> array : arrays().entrySet()) {
            int[] attrs = array.getValue();
            assertTrue(array.getKey() + " is empty", attrs.length > 0);
            for (int i = 0; i < attrs.length; i++) {
                // Shifting by 16 keeps the package and type bytes, so 0x7f010005 >>> 16 gives
                // 0x7f01.
                assertEquals(array.getKey() + "[" + i + "]", 0x7f01, attrs[i] >>> 16);
                // The strict comparison also rejects the same id appearing twice in one array.
                assertTrue(array.getKey() + "[" + i + "] out of order", i == 0 || attrs[i - 1] < attrs[i]);
            }
        }
    }

    @Test
    public void eachIndexNamesASlotOfItsOwnArrayOnce() throws IllegalAccessException {
        Map<String, int[]> arrays = arrays();
        // A null slot means that no index field has named that position yet.
        Map<String, List<String>> slots = new TreeMap<String, List<String>>();
        for (String name : arrays.keySet()) {
            List<String> none = new ArrayList<String>();
            for (int i = 0; i < arrays.get(name).length; i++) {
                none.add(null);
            }
            slots.put(name, none);
        }
        for (Field field : R.styleable.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            assertTrue(field.getName(), Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
                    && Modifier.isFinal(modifiers));
            // The arrays pass the modifier check above and are skipped here.
            if (field.getType() != int.class) {
                continue;
            }
            String owner = null;
            // Take the longest matching prefix: with arrays A and A_B, a field A_B_c belongs to
            // A_B, not to A.
            for (String name : arrays.keySet()) {
                if (field.getName().startsWith(name + "_") && (owner == null || name.length() > owner.length())) {
                    owner = name;
                }
            }
            assertNotNull(field.getName() + " names no array", owner);
            int index = field.getInt(null);
            // The bounds check runs before List.set, so an out-of-range index fails with its field
            // name and no IndexOutOfBoundsException is thrown.
            assertTrue(field.getName() + " lies outside " + owner, index >= 0 && index < arrays.get(owner).length);
            // List.set returns the element it replaced, which is non-null when another field
            // already named this index.
            String before = slots.get(owner).set(index, field.getName());
            assertEquals(field.getName() + " takes the slot of " + before, null, before);
        }
        // Only after every field has been read can a remaining null show an index that no field
        // names.
        for (Map.Entry<String, List<String>> array : slots.entrySet()) {
            assertFalse(array.getKey() + " has a slot with no index", array.getValue().contains(null));
        }
    }
}
