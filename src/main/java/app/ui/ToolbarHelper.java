package app.ui;

import androidx.appcompat.widget.Toolbar;

public class ToolbarHelper {
    public static void setup(Toolbar tb) {
    }
}
