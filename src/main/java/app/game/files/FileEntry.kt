/*
 * Pairs an entry name with its size, and hashes both so equal entries hash alike.
 */
package app.game.files

data class FileEntry(
	val size: Long,
	val name: String
)
{
	override fun hashCode(): Int
	{
		return name.hashCode() * 31 + size.hashCode()
	}

	override fun toString(): String
	{
		return "Entry(name=$name, size=$size)"
	}
}
