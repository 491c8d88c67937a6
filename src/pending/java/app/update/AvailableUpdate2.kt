/*
 * Update state that carries only a release, printed under the label Available.
 */
package app.update

data class AvailableUpdate2(
    val release: UpdateRelease,
) : UpdateState {
    override fun toString(): String = "Available(release=$release)"
}
