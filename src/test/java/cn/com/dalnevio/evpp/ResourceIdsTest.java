/*
 * Each row that types() returns becomes one instance, built through the constructor, and the test
 * reads every field declared on that row's class of R by reflection. Each field must be a public
 * static final int. Its top byte must be the package byte 0x7f, and the byte below it must be the
 * type byte given in the row. A field also fails if an earlier field in the same class already
 * holds its value.
 */
package cn.com.dalnevio.evpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/** Each resource type class of R: ids of package 0x7f with that type's own type byte, none twice. */
@RunWith(Parameterized.class)
public class ResourceIdsTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> types() {
        // The first element of a row only labels the run through the {0} name pattern, and the
        // constructor ignores it.
        return Arrays.asList(new Object[][] {
                {"drawable", R.drawable.class, 0x02},
                {"layout", R.layout.class, 0x03},
                {"raw", R.raw.class, 0x05},
                {"string", R.string.class, 0x08},
                {"style", R.style.class, 0x09},
                {"id", R.id.class, 0x0a},
                {"menu", R.menu.class, 0x0b},
        });
    }

    private final Class<?> type;
    private final int typeByte;

    public ResourceIdsTest(String name, Class<?> type, int typeByte) {
        this.type = type;
        this.typeByte = typeByte;
    }

    @Test
    public void everyIdIsAConstantOfThisTypeAndStandsOnce() throws IllegalAccessException {
        Field[] fields = type.getDeclaredFields();
        assertFalse(type.getName() + " has no ids", fields.length == 0);
        Map<Integer, String> names = new HashMap<Integer, String>();
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            assertTrue(field.getName(), Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
                    && Modifier.isFinal(modifiers) && field.getType() == int.class);
            // Passing null works because the check above has already required the field to be
            // static.
            int value = field.getInt(null);
            // For example, 0x7f030001 >>> 24 gives 0x7f, and (0x7f030001 >>> 16) & 0xff gives
            // 0x03, the layout type byte.
            assertEquals(field.getName() + " package", 0x7f, value >>> 24);
            assertEquals(field.getName() + " type", typeByte, (value >>> 16) & 0xff);
            // HashMap.put returns the name stored earlier under the same value, so a non-null
            // result means the id is used twice.
            assertNull(field.getName() + " repeats a value", names.put(value, field.getName()));
        }
    }
}
