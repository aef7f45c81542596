import cn.com.dalnevio.evpp.R;

/** A caller of the library: prints a few resource ids, as app code would use them. */
public class Example {
    public static void main(String[] args) {
        print("R.layout.activity_main", R.layout.activity_main);
        print("R.id.webView", R.id.webView);
        print("R.drawable.wel", R.drawable.wel);
        print("R.menu.main", R.menu.main);
        print("R.string.app_name", R.string.app_name);
        print("R.style.AppTheme", R.style.AppTheme);
        // Prints the attr id stored at the orientation index of FlowLayout, not the index itself.
        print("R.styleable.FlowLayout[R.styleable.FlowLayout_orientation]",
                R.styleable.FlowLayout[R.styleable.FlowLayout_orientation]);
    }

    private static void print(String name, int id) {
        // %08x pads to eight hex digits, so package, type and entry bytes line up.
        System.out.printf("%s = 0x%08x%n", name, id);
    }
}
