/*
 * Array-backed growable list in which elements holds the items and count the logical size, with
 * spare slots beyond count. Every mutator calls ensureMutable first and bumps modCount. EMPTY is a
 * shared instance that is frozen when the class loads.
 */
package mlkit.vision.text.aidl;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList<E> extends AbstractLiteList<E> implements RandomAccess {
    public static final ProtoArrayList<Object> EMPTY = new ProtoArrayList<Object>(new Object[0], 0);

    static {
        // Cleared so that the mutators' ensureMutable check treats the shared empty list as not
        // mutable.
        EMPTY.mutable = false;
    }

    public E[] elements;
    public int count;

    public ProtoArrayList(E[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final void add(int index, E element) {
        ensureMutable();
        // index may equal count, which inserts at the end.
        if (index < 0 || index > this.count) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }

        // With spare capacity the tail shifts right in place; for example, with count 3 and index
        // 1, elements 1..2 move to 2..3.
        if (this.count < this.elements.length) {
            System.arraycopy(this.elements, index, this.elements, index + 1, this.count - index);
        }
        else {
            // When the array is full, capacity grows to count*3/2+1 (4 becomes 7, 0 becomes 1),
            // and the head and tail are copied around the gap at index.
            E[] newArr = (E[]) new Object[(this.count * 3 / 2) + 1];

            // copy origin begin ~ index
            System.arraycopy(this.elements, 0, newArr, 0, index);

            System.arraycopy(this.elements, index, newArr, index + 1, this.count - index);
            this.elements = newArr;
        }

        this.elements[index] = element;
        this.count++;
        this.modCount++;
    }

    @Override
    public final boolean add(E e) {
        ensureMutable();
        // Same growth rule as insertion, so a full array of length 2 grows to 4.
        if (this.count == this.elements.length)
            this.elements = Arrays.copyOf(this.elements, this.count * 3 / 2 + 1);

        this.elements[this.count++] = e;
        this.modCount++;
        return true;
    }

    public final String makeOutOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + this.count;
    }

    @Override
    public final E get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    public final void checkIndex(int index) {
        // Valid indices run from 0 to count-1, so an empty list rejects every index.
        if (index < 0 || index >= this.count)
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
    }

    @Override
    public final E remove(int index) {
        ensureMutable();

        checkIndex(index);
        E[] origin = this.elements;
        E element = this.elements[index];

        // Removing the last element needs no shift; otherwise the tail moves left by one.
        if (index < this.count - 1)
            System.arraycopy(this.elements, index + 1, origin, index, this.count - index - 1);
        --this.count;
        this.modCount++;
        return element;
    }

    @Override
    public final E set(int index, E element) {
        ensureMutable();
        checkIndex(index);

        E oldElement = this.elements[index];

        this.elements[index] = element;
        this.modCount++;
        return oldElement;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final LiteList mutableCopyWithCapacity(int minCapacity) {
        // A capacity below count would drop elements and is rejected. Arrays.copyOf pads the extra
        // slots with null, and the copy gets its own array.
        if (minCapacity < this.count) {
            throw new IllegalArgumentException();
        }
        return new ProtoArrayList<>(Arrays.copyOf(this.elements, minCapacity), this.count);
    }
}
