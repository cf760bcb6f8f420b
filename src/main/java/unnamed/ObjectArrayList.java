/*
 * Keeps objects in the public elements array, with the first size slots live. Inserts first make
 * room through ensureCapacity, then shift the tail right with arraycopy. Removals shift it left
 * and null the freed slots, so the array drops those references. asList hands out one cached
 * ObjectArrayListView of this list.
 */
package unnamed;

import static java.lang.System.arraycopy;

import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList implements RandomAccess
{
	public Object[] elements;
	public ObjectArrayListView view;
	public int size;

	public ObjectArrayList(Object[] instance)
	{
		elements = instance;
		size = 0;
	}

	public void insert(final int index, final Object element)
	{
		final Object[] a;
		int length;

		// Grows only when size + 1 exceeds the array length. The copy then opens index by moving
		// size - index elements right, so index must lie between 0 and size.
		if (elements.length < (length = size + 1))
			ensureCapacity(length);
		a = elements;
		length = size;
		if (index != length)
			arraycopy(a, index, a, index + 1, length - index);
		a[index] = element;
		++size;
	}

	public void add(Object element)
	{
		final Object[] a;
		int l;

		if (elements.length < (l = size + 1))
			ensureCapacity(l);
		a = elements;
		a[size] = element;
		size++;
	}

	public void insertAll(final int index, final ObjectArrayList other)
	{
		final Object[] a;
		final int c;
		int l;

		if ((c = other.size) == 0)
			return;
		if (elements.length < (l = size + c))
			ensureCapacity(l);
		a = elements;
		l = size;
		if (index != l)
			arraycopy(a, index, a, index + c, l - index);
		// After the tail moves c places right, other's first c elements are copied in as one
		// block.
		arraycopy(other.elements, 0, a, index, c);
		size += c;
	}

	public void insertList(final int index, final List list)
	{
		final Object[] a;
		final int n;
		int l;

		if (list.isEmpty())
			return;
		n = list.size();
		if (elements.length < (l = size + n))
			ensureCapacity(l);
		a = elements;
		l = size;
		if (index != l)
			arraycopy(a, index, a, index + n, l - index);
		for (int i = 0, listSize = list.size(); i < listSize; i++)
			a[index + i] = list.get(i);
		size += n;
	}

	public boolean insertCollection(final int index, final Collection c)
	{
		final Object[] x;
		final int n;
		int offset, l;

		if (c.isEmpty())
			return false;
		if (elements.length < (l = size + (n = c.size())))
			ensureCapacity(l);
		x = elements;
		l = size;
		if (index != l)
			arraycopy(x, index, x, index + n, l - index);
		offset = 0;
		for (final Object element : c)
		{
			final int next = offset + 1;
			// offset turns negative only on int overflow, which throwIndexOverflow reports.
			if (offset < 0)
			{
				CoroutineUtils.throwIndexOverflow();
				throw null;
			}
			x[offset + index] = element;
			offset = next;
		}
		// size grows by the count c.size() gave before the loop.
		size += n;

		return true;
	}

	public List asList()
	{
		ObjectArrayListView v;

		// Created on the first call and returned on every later one.
		if ((v = view) == null)
			v = view = new ObjectArrayListView(this, (byte) 1);
		return v;
	}

	public void clear()
	{
		final Object[] a;
		int i, n;

		a = elements;
		n = size;
		// Only the first size slots are nulled; the array keeps its length.
		for (i = 0; i < n; i++) a[i] = null;
		size = 0;
	}

	public boolean contains(final Object element)
	{
		for (int i = 0, l; i < (l = size); i++)
		{
			if (ObjectsUtil.equal(elements[i], element))
				return true;
		}
		return false;
	}

	public int indexOf(final Object element)
	{
		final Object[] a;
		int i, n;

		a = elements;
		n = size;
		for (i = 0; i < n; i++)
		{
			if (ObjectsUtil.equal(element, a[i]))
				return i;
		}

		return -1;
	}

	public boolean remove(Object element)
	{
		final int index;

		index = indexOf(element);
		if (index >= 0)
		{
			removeAt(index);
			return true;
		}

		return false;
	}

	public Object removeAt(final int index)
	{
		final Object[] a;
		final Object value;
		final int l;

		a = elements;
		value = a[index];
		if (index != (l = size) - 1)
			arraycopy(a, index + 1, a, index, l - (index + 1));
		// The last slot, vacated by the shift, is nulled.
		a[--size] = null;

		return value;
	}

	/**
	 * Removes indices from up to to - 1. E.g. size 8, from 2, to 5 moves elements 5 to 7 down to 2
	 * to 4, nulls 5 to 7 and sets size 5. If to <= from, nothing changes.
	 */
	public void removeRange(final int from, final int to)
	{
		final int newSize;
		if (to > from)
		{
			Object[] a;
			int l;

			if (to < (l = size))
			{
				a = elements;
				arraycopy(a, to, a, from, l - to);
			}
			if ((newSize = size - (to - from)) <= (l = size - 1))
			{
				for (int i = newSize; ; i++)
				{
					elements[i] = null;

					if (i == l)
						break;
				}
			}

			size = newSize;
		}
	}

	// Just expands the backing array.
	public void ensureCapacity(final int minCapacity)
	{
		final Object[] a;
		final Object[] copy;
		final int oldCapacity;

		a = elements;
		// Always allocates, even when the array is already large enough, so callers test first.
		// The new length is at least double: length 4 with minCapacity 5 gives 8, and length 0
		// gives minCapacity.
		copy = new Object[Math.max(minCapacity, (oldCapacity = a.length) << 1)];
		arraycopy(a, 0, copy, 0, oldCapacity);
		elements = copy;
	}
}
