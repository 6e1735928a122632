/*
 * A Function0 whose variant chooses what invoke builds from the single stored argument. Variants
 * 0, 1 and 4 create a ViewRef, attach it to the argument and return it. Variant 2 interpolates a
 * ColorProvider's color pair and wraps the result as a Color. Variant 3 groups a PendingGroups'
 * key infos into a MultiValueMap, and any other variant returns a Symbol array with one null slot
 * per element of a DataStore array.
 */
package app.ui2;

import graphics.Color;
import graphics.ColorMath;

import views.ViewFactory;
import views.ViewRef;

import app.ui.PointerHandler;

import datastore.DataStore;

import material.ColorPair;
import material.ColorProvider;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import runtime.JoinedKey;
import runtime.KeyInfo;
import runtime.PendingGroups;

import collection.EmptyArrays;
import collection.IndexedMap;
import collection.ObjectList;

import easing.Easing;

import multimap.MultiValueMap;

import work.constraints.Symbol;

public final class FactoryLambda implements Function0 {
    public final int variant;
    public final Object arg;

    public FactoryLambda(Object o, int i) {
        this.variant = i;
        this.arg = o;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Object o = this.arg;
        switch (variant) {
            case 0: {
                ViewRef ref = ViewFactory.create();
                ((ViewHost) o).attach(ref);
                return ref;
            }
            case 1: {
                ViewRef ref = ViewFactory.create();
                ((PointerHandler) o).attach(ref);
                return ref;
            }
            case 2: {
                ColorPair colors = ((ColorProvider) o).colors;
                // The fraction comes from Easing.DEFAULT applied to 0, not from 0 directly, so the
                // result follows whatever that easing returns at the start.
                long value = ColorMath.lerp(colors.first, colors.second, Easing.DEFAULT.transform(0.0F));
                return new Color(value);
            }
            case 3: {
                // Groups the key infos by key, collecting duplicates into a list.
                ArrayList keyInfos = ((PendingGroups) o).keyInfos;
                int size = keyInfos.size();
                // The map is sized to the number of key infos, which is its largest possible entry
                // count if no keys repeat.
                IndexedMap map = new IndexedMap(size);
                int count = keyInfos.size();
                for (int i = 0; i < count; i++) {
                    KeyInfo info = (KeyInfo) keyInfos.get(i);
                    Object value = info;
                    Object objectKey = info.objectKey;
                    int key = info.key;
                    Object mapKey;
                    // Infos with an object key are keyed by a JoinedKey of the int key and the
                    // object; the others are keyed by the boxed int key alone.
                    if (objectKey != null) {
                        mapKey = new JoinedKey(key, info.objectKey);
                    } else {
                        mapKey = key;
                    }
                    // A non-negative result is the slot of an existing key; a negative one is the
                    // bitwise complement of the slot where a new key goes.
                    int index = map.findInsertIndex(mapKey);
                    boolean isNew = index < 0;
                    Object existing;
                    if (isNew) {
                        existing = null;
                    } else {
                        existing = map.values[index];
                    }
                    // The first repeat of a key wraps the stored KeyInfo and the new one in a
                    // two-element ObjectList; later repeats append to that list, so each value is
                    // either one KeyInfo or a list.
                    if (existing != null) {
                        if (existing instanceof ObjectList) {
                            ObjectList list = (ObjectList) existing;
                            list.add(value);
                            value = list;
                        } else {
                            Object[] empty = EmptyArrays.EMPTY_OBJECTS;
                            ObjectList list = new ObjectList(2);
                            list.add(existing);
                            list.add(value);
                            value = list;
                        }
                    }
                    if (isNew) {
                        // The complement decodes the insert slot, so an index of -3 writes the key
                        // and value into slot 2.
                        int slot = ~index;
                        map.keys[slot] = mapKey;
                        map.values[slot] = value;
                    } else {
                        map.values[index] = value;
                    }
                }
                return new MultiValueMap(map);
            }
            case 4: {
                ViewRef ref = ViewFactory.create();
                ((ViewHost) o).attach(ref);
                return ref;
            }
            default:
                // The array has the DataStore array's length, so an empty DataStore array yields
                // an empty Symbol array.
                return new Symbol[((DataStore[]) o).length];
        }
    }
}
