package COM.elrolix.utility.ds;

import java.io.File;
import java.io.Serializable;

/**
 * An immutable data object class representing a file path
 *
 */
public class PathObj implements Serializable, Comparable<Object>
{
	public static enum Type
	{
		UNC,
		absolute,
		relative;
	}

	private static final long serialVersionUID = -6390785697804628541L;

	/**
	 * May be null when there are no components, and count is 0 in that case.
	 */
	public final String[] component;

	public final int count;

	public final Type type;

	public PathObj(File f)
	{
		this(f.toString(), detectType(f));
	}

	public PathObj(String s, Type type)
	{
		// Splits on runs of '/' or '\', so "a//b\c" gives a, b, c. Leading separators leave empty
		// strings, which are trimmed below.
		String[] vs = s == null ? null : s.split("[/\\\\]+");
		if (vs == null)
			this.type = type;
		else
		{
			int nStart = 0, nEnd = vs.length - 1;
			while (nStart < vs.length && (vs[nStart] == null || vs[nStart].length() == 0))
				nStart++;
			// The type is detected from the raw string, because the leading separators that decide
			// it are dropped from the components.
			if (type == null) type = detectType(s);
			this.type = type;
			// Input made only of separators, such as "/", yields no components, and component
			// stays null.
			if (nStart >= vs.length) vs = null;
			else
			{
				while (nEnd >= 0 && (vs[nEnd] == null || vs[nEnd].length() == 0))
					nEnd--;
				if (nEnd < 0) vs = null;
				else
				{
					String[] vs2 = new String[nEnd - nStart + 1];
					System.arraycopy(vs, nStart, vs2, 0, nEnd - nStart + 1);
					vs = vs2;
				}
			}
		}
		this.component = vs;
		this.count = this.component == null ? 0 : this.component.length;
	}

	private static Type detectType(String s)
	{
		// No leading separator means relative, one means absolute and two means UNC. "C:\x" is
		// relative here, and detectType(File) upgrades it when File.isAbsolute says so.
		if (!s.startsWith("\\") && !s.startsWith("/"))
		{
			return Type.relative;
		}
		else if (!s.startsWith("\\\\") && !s.startsWith("//"))
		{
			return Type.absolute;
		}
		else
		{
			return Type.UNC;
		}
	}

	private static Type detectType(File f)
	{
		Type t = detectType(f.toString());
		return t == Type.relative && f.isAbsolute() ? Type.absolute : t;
	}

	/**
	 * Either side may be null. When one side is null, the other array is shared rather than
	 * copied.
	 */
	protected PathObj(String[] vsComponents, String[] vsOtherComps, Type type)
	{
		if (vsComponents == null && vsOtherComps == null)
		{
			component = null;
			count = 0;
		}
		else if (vsComponents == null && vsOtherComps != null)
		{
			component = vsOtherComps;
			count = vsOtherComps.length;
		}
		else if (vsOtherComps == null)
		{
			component = vsComponents;
			count = vsComponents.length;
		}
		else
		{
			component = new String[vsComponents.length + vsOtherComps.length];
			System
				.arraycopy(vsComponents, 0, component, 0, vsComponents.length);
			System.arraycopy(vsOtherComps, 0, component, vsComponents.length,
				vsOtherComps.length);
			count = component.length;
		}
		this.type = type;
	}

	protected PathObj(String[] vsComponents, Type type)
	{
		if (vsComponents == null)
			throw new NullPointerException("Specified null path components");
		component = vsComponents;
		count = vsComponents.length;
		this.type = type;
	}

	/**
	 * A negative nOffset counts from the end: with 3 components, -1 selects index 2. Range errors
	 * from arraycopy are rethrown with the requested span in the message.
	 */
	protected PathObj(String[] vsComponents, int nOffset, int nLen, Type type)
	{
		try
		{
			if (vsComponents == null)
				throw new NullPointerException(
					"Specified null path components");
			else if (nOffset > vsComponents.length
				|| -nOffset > vsComponents.length + 1)
				throw new IllegalArgumentException("Index " + nOffset
					+ " out of range for selecting sub-path from: " + this);
			else if (nLen < 0) throw new IndexOutOfBoundsException(
				"The specified length of " + nLen + " is out of bounds");
			if (nOffset < 0) nOffset = vsComponents.length + nOffset;
			String[] vsNewComps = new String[nLen];
			System.arraycopy(vsComponents, nOffset, vsNewComps, 0, nLen);
			component = vsNewComps;
			count = vsNewComps.length;
			this.type = type;
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			throw new ArrayIndexOutOfBoundsException("Path selection invalid, "
				+ "components " + nOffset + " to " + (nOffset + nLen)
				+ " is outside the range for " + this);
		}
	}

	/**
	 * Append subsequent components from the specified path to the end of this one
	 *
	 * @param p
	 */
	public PathObj plus(PathObj p)
	{
		return new PathObj(this.component, p.component, type);
	}

	/**
	 * Append subsequent components from the specified path to the end of this one
	 *
	 * @param s
	 */
	public PathObj plus(String s)
	{
		return new PathObj(this.component, PathObj.of(s).component, type);
	}

	/**
	 * @return The parent path, with this path's last segment lopped off, or null if no components
	 */
	public PathObj parent()
	{
		// A single-component path has no parent and gives null rather than an empty path.
		return this.count <= 1 ? null : new PathObj(this.component,
			0, this.count - 1, type);
	}

	/**
	 * @param p
	 * @return True if this path is a descendant tree of the specified parent path, otherwise, false
	 */
	public boolean descendantOf(PathObj p)
	{
		for (int c = 0; c < this.count && c < p.count; c++)
		{
			if (!this.component[c].equals(p.component[c])) return false;
		}
		// Compares the shared leading components, then requires strictly more components, so
		// /a/b/c is a descendant of /a but /a is not one of itself. Type is not compared.
		return p.count < this.count;
	}

	/**
	 * @param p
	 * @return True if this path is an immediate child of the specified parent path, otherwise, false
	 */
	public boolean childOf(PathObj p)
	{
		for (int c = 0; c < this.count && c < p.count; c++)
		{
			if (!this.component[c].equals(p.component[c])) return false;
		}
		// A child has exactly one more component than p.
		return p.count - this.count == -1;
	}

	/**
	 * @param nOffset
	 * @return A path holding only the component at the index given
	 */
	public PathObj at(int nOffset)
	{
		return new PathObj(this.component, nOffset, 1, type);
	}

	/**
	 * @param nOffset
	 * @return A path of the components before the index given
	 */
	public PathObj until(int nOffset)
	{
		// A negative offset counts from the end, so until(-1) on a/b/c gives a/b.
		return new PathObj(this.component, 0, nOffset < 0 ? this.count
			+ nOffset : nOffset, type);
	}

	/**
	 * @param nOffset
	 * @return A path from the component index given, as a relative path unless the index is 0
	 */
	public PathObj from(int nOffset)
	{
		// For example, from(-2) on a/b/c gives b/c. Any nonzero offset makes the result relative.
		return new PathObj(this.component, nOffset, nOffset < 0 ? -nOffset
			: this.count - nOffset, nOffset == 0 ? type : Type.relative);
	}

	public PathObj replace(PathObj pSearch, PathObj pReplace)
	{
		// Replaces a leading prefix only, so /a/b/c with /a replaced by /x/y gives /x/y/b/c. If
		// pSearch is not a prefix, this same instance is returned.
		if (this.component == null || pSearch.component == null)
			return this;
		else if (this.count < pSearch.count) return this;
		for (int c = 0; c < pSearch.count; c++)
		{
			if (!this.component[c].equals(pSearch.component[c])) return this;
		}
		int nReplaceCount = pReplace == null ? 0 : pReplace.count;
		String[] vsNew = new String[this.count - pSearch.count
			+ nReplaceCount];
		if (nReplaceCount > 0) System.arraycopy(pReplace.component, 0, vsNew, 0,
			pReplace.count);
		System.arraycopy(this.component, pSearch.count, vsNew, nReplaceCount,
			this.count - pSearch.count);
		return new PathObj(vsNew, type);
	}

	public PathObj remove(PathObj pSearch)
	{
		return replace(pSearch, null);
	}

	public String leaf()
	{
		return this.component == null ? null : this.component[this.count - 1];
	}

	public PathObj replaceLeaf(String s)
	{
		return replaceLeaf(PathObj.of(s));
	}

	public PathObj replaceLeaf(PathObj p)
	{
		if (this.count == 0)
			throw new IllegalArgumentException("Requires at least a leaf: " + p);
		else if (this.count == 1)
			return p;
		else
			return parent().plus(p);
	}

	public String root()
	{
		return this.component == null ? null : this.component[0];
	}

	/**
	 * Convert a String to a path object
	 *
	 * @param s
	 */
	public static PathObj of(String s)
	{
		return s == null ? null : new PathObj(s, detectType(s));
	}

	/**
	 * Convert a String to a path object
	 *
	 * @param s
	 * @param type The type of path to convert it to
	 */
	public static PathObj of(String s, Type type)
	{
		return s == null ? null : new PathObj(s, type);
	}

	/**
	 * Convert an file to a path object
	 *
	 * @param f
	 */
	public static PathObj of(File f)
	{
		return f == null ? null : new PathObj(f);
	}

	/**
	 * @return This path converted back to its system file value
	 */
	public File toFile()
	{
		return new File(toString());
	}

	/**
	 * Convert an array of path components to a path object
	 *
	 * @param vs
	 * @param type The type of path to convert it to
	 */
	public static PathObj of(String[] vs, Type type)
	{
		return new PathObj(vs, type);
	}

	/**
	 * @param type
	 * @return A copy of this path, converted to the requested type
	 */
	public PathObj to(Type type)
	{
		return new PathObj(this.component, type);
	}

	@Override
	public String toString()
	{
		if (this.component == null)
		{
			return "";
		}
		else
		{
			StringBuffer sb = new StringBuffer();
			for (int c = 0; c < this.component.length; c++)
			{
				// Puts '/' before every component but the first. An absolute path also gets a
				// leading '/' unless its first component looks like "C:" or starts with '$'. A UNC
				// path of [srv, share] renders as "\\srv/share".
				if (c > 0 || type == Type.absolute
					&& !this.component[c].matches("^(?:\\w:|\\$).*"))
					sb.append('/');
				sb.append(this.component[c]);
			}
			if (type == Type.UNC) sb.insert(0, "\\\\");
			return sb.toString();
		}
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		// Any other object is compared by parsing its toString as a path.
		PathObj other = o instanceof PathObj ? (PathObj) o : PathObj.of(o
			.toString());
		if (this.count != other.count)
			return false;
		else if (type != other.type)
			return false;
		else
		{
			for (int c = 0; c < this.count; c++)
			{
				if (!this.component[c].equals(other.component[c]))
					return false;
			}
			return true;
		}
	}

	@Override
	public int hashCode()
	{
		// toString depends only on type and components, which is exactly what equals compares, so
		// equal paths hash alike.
		return toString().hashCode();
	}

	@Override
	public int compareTo(Object o)
	{
		if (o == null)
			return 1;
		// Orders paths by their rendered text. Any object is compared through its toString.
		return toString().compareTo(o.toString());
	}
}
