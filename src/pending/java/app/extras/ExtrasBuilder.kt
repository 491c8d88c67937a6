/*
 * A ModifierProvider whose extras begin with every entry of another provider.
 */
package app.extras

class ExtrasBuilder(initialExtras: ModifierProvider) : ModifierProvider() {

    init {
        extras.putAll(initialExtras.extras)
    }
}
