/*
 * Holds a single AppController, created once when the class loads, for shared use.
 */
package app.util;

import app.layout.AppController;

public abstract class SharedDefaults {
    public static final AppController pool = new AppController(14);
}
