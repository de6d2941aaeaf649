/*
 * Runs a stack machine one step at a time: each execute call performs one numbered operation on
 * shared state. The caller supplies the sequence of opcodes and the intArg and objectArg inputs,
 * and reads condition and pendingObject back. A single stackPointer indexes both intStack and
 * objectStack, so one depth can hold an int, an object or both, and each opcode decides which
 * array it reads. Constructors place up to four objects in object slots 9 to 12 and an optional
 * int in int slot 13, which later opcodes copy onto the stack or overwrite. Argument lists are
 * consumed by popping intArg entries with opcode 2 and then walking them upward with opcodes 3 and
 * 13.
 */
package com.quariria.security.interpreter;

/**
 * Small stack machine: {@link #execute(int)} runs a single opcode against an int stack
 * and an object stack. Slots 9 to 14 of the stacks hold the constructor arguments and locals.
 */
public class BytecodeInterpreter {
    /**
     * Index of the next free slot, shared by intStack and objectStack. Pushes write here and then
     * advance; pops step back first. Operand entries live at 0 to 8, so a push made at depth 9
     * would overwrite object local 9.
     */
    private int stackPointer;
    /**
     * Cursor for opcodes 3 and 13, which opcode 2 sets to the base of the entries it popped. It
     * starts at -1, so calling 3 or 13 before any 2 reads index -1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    private int readIndex;
    /**
     * Operand ints sit at indices 0 to 8. Slot 13 holds the int given to the five-argument
     * constructor, which opcode 85 pushes.
     */
    private final int[] intStack = new int[15];
    private final long[] longStack = new long[15];
    private final float[] floatStack = new float[15];
    private final double[] doubleStack = new double[15];
    /**
     * Operand objects share indices with intStack. Slots 9 to 12 receive constructor arguments,
     * and opcodes 67, 84, 114, 118 and 130 overwrite slots 10, 11 and 14. Opcodes that move or pop
     * an object null the slot they take it from.
     */
    private final Object[] objectStack = new Object[15];
    /**
     * Caller-set input that opcode 11 pushes and opcode 2 uses as the number of entries to pop.
     */
    public int intArg;

    /**
     * Stores the argument as object local 9; the other local slots keep their defaults (null
     * objects, 0 ints) until an opcode writes them.
     */
    public BytecodeInterpreter(Object obj) {
        this.objectStack[9] = obj;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    public BytecodeInterpreter(Object obj, Object obj2) {
        this.objectStack[9] = obj;
        this.objectStack[10] = obj2;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    public BytecodeInterpreter(Object obj, Object obj2, Object obj3) {
        this.objectStack[9] = obj;
        this.objectStack[10] = obj2;
        this.objectStack[11] = obj3;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    public BytecodeInterpreter(Object obj, Object obj2, Object obj3, Object obj4) {
        this.objectStack[9] = obj;
        this.objectStack[10] = obj2;
        this.objectStack[11] = obj3;
        this.objectStack[12] = obj4;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    /**
     * Fills object locals 9 to 12 and puts the int in int slot 13, where opcode 85 reads it; int
     * slots 9 to 12 and object slot 13 keep their defaults.
     */
    public BytecodeInterpreter(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.objectStack[9] = obj;
        this.objectStack[10] = obj2;
        this.objectStack[11] = obj3;
        this.objectStack[12] = obj4;
        this.intStack[13] = i;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    /**
     * Caller-set input that opcode 6 pushes and opcode 28 installs as the only stack entry.
     */
    public Object objectArg;

    /**
     * Result register for tests. Opcodes 16, 34, 38, 40, 68 and 124 write 0 or 1, while 13, 25 and
     * 30 copy an int unchanged, so it can hold any int.
     */
    public int condition;

    public double doubleValue;

    public float floatValue;

    /**
     * Output register written by opcode 3 (from readIndex) and opcode 20 (from the stack top);
     * each write replaces the previous value.
     */
    public Object pendingObject;

    public double doubleSlot;

    public long longSlot;

    public long longTemp;

    public float floatSlot;

    /**
     * Executes one opcode. Returns 0 when the opcode was handled, otherwise the opcode itself.
     */
    public int execute(int opcode) {
        // A return of 0 also results from execute(0), because 0 has no case and the default
        // returns the opcode itself.
        switch (opcode) {
            // Pushes object local 9; opcodes 4, 55 and 105 do the same for slots 10, 11 and 14.
            case 1: {
                Object[] objects = this.objectStack;
                objects[this.stackPointer++] = objects[9];
                break;
            }
            // Pops intArg entries and records the new top as readIndex. For example, stackPointer
            // 5 and intArg 3 leave both at 2, so opcodes 3 and 13 then read slots 2, 3 and 4 in
            // push order. The popped object slots are not nulled here; opcode 3 clears each one as
            // it reads it.
            case 2:
                this.readIndex = this.stackPointer -= this.intArg;
                break;
            // Moves the object at readIndex into pendingObject, nulls that slot and advances the
            // cursor. stackPointer is untouched, since opcode 2 already popped these entries.
            case 3: {
                Object[] objects = this.objectStack;
                int idx = this.readIndex;
                this.readIndex = idx + 1;
                Object value = objects[idx];
                objects[idx] = null;
                this.pendingObject = value;
                break;
            }
            case 4: {
                Object[] objects = this.objectStack;
                objects[this.stackPointer++] = objects[10];
                break;
            }
            // Duplicates the top object into the next slot; the int slot at that index keeps
            // whatever it held.
            case 5: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[sp - 1];
                break;
            }
            case 6:
                this.objectStack[this.stackPointer++] = this.objectArg;
                break;
            // Pushes 2 twice; opcode 23 pushes 2 and then 0.
            case 7: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 2;
                this.stackPointer = sp + 2;
                ints[sp + 1] = 2;
                break;
            }
            // Binary int opcodes pop the right operand and write the result over the left one,
            // leaving object slots untouched. Here the remainder takes the dividend's sign: 7 and
            // 3 give 1, -7 and 3 give -1. A zero divisor throws ArithmeticException.
            case 8: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] % ints[sp];
                break;
            }
            // Pops one entry and nulls its object slot; the int at that index is left as it was.
            case 9:
                this.stackPointer--;
                this.objectStack[this.stackPointer] = null;
                break;
            // Does nothing and still reports the opcode as handled.
            case 10:
                break;
            case 11:
                this.intStack[this.stackPointer++] = this.intArg;
                break;
            // Adds 1 to the top int in place, then pushes a copy, so a top of 4 becomes 5, 5 and
            // depth grows by one. Opcodes 62, 116, 125, 131 and 132 follow the same
            // add-then-duplicate steps with 101, 65, 39, 35 and 115.
            case 12: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 1;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            // Copies the int at readIndex into condition and advances the cursor, as the int
            // counterpart of opcode 3. The int slot is not cleared.
            case 13:
                int idx13 = this.readIndex;
                this.readIndex = idx13 + 1;
                this.condition = this.intStack[idx13];
                break;
            // Reduces the top int modulo 128 in place, with no change in depth. The remainder
            // keeps the dividend's sign, so 300 gives 44 and -130 gives -2.
            case 14: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 128;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] % ints[sp];
                break;
            }
            // Same in-place reduction with divisor 2: an odd positive top gives 1, an even top 0
            // and an odd negative top -1.
            case 15: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 2;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] % ints[sp];
                break;
            }
            // Pops an int and sets condition to 1 when it was zero; opcode 34 gives the opposite
            // result.
            case 16:
                this.stackPointer--;
                this.condition = this.intStack[this.stackPointer] == 0 ? 1 : 0;
                break;
            case 17:
                // Pushes the constant 75; the other single-push opcodes below differ only in the
                // value they push.
                this.intStack[this.stackPointer++] = 75;
                break;
            // Pops the right operand and adds it to the left one. Overflow wraps, so
            // Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
            case 18: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                break;
            }
            // Duplicates the top int and pushes 128 above the copy, growing depth by two; opcode
            // 46 instead reduces the copy modulo 128 straight away.
            case 19: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                this.stackPointer = sp + 2;
                ints[sp + 1] = 128;
                break;
            }
            // Takes the top object into pendingObject and nulls its slot, but leaves stackPointer
            // where it was. The top entry therefore stays counted, now with a null object.
            case 20: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object value = objects[sp - 1];
                objects[sp - 1] = null;
                this.pendingObject = value;
                break;
            }
            // Pushes object locals 9 and then 10.
            case 21: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[9];
                this.stackPointer = sp + 2;
                objects[sp + 1] = objects[10];
                break;
            }
            // Pushes local 9 twice; the second write copies from the slot just filled, which holds
            // the same reference.
            case 22: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[9];
                this.stackPointer = sp + 2;
                objects[sp + 1] = objects[sp];
                break;
            }
            case 23: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 2;
                this.stackPointer = sp + 2;
                ints[sp + 1] = 0;
                break;
            }
            // Divides the two top ints into the lower slot, then pops that slot as well and nulls
            // its object entry, so depth falls by two. A zero divisor throws ArithmeticException
            // before the second pop.
            case 24: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] / ints[sp];
                this.stackPointer = sp - 1;
                this.objectStack[sp - 1] = null;
                break;
            }
            // Pops the top int into condition unchanged; opcode 30 copies it without popping.
            case 25:
                this.condition = this.intStack[--this.stackPointer];
                break;
            // Opcodes 26 and 37 both push 1, and 27 and 48 both push 0, so either member of a pair
            // leaves the same stack.
            case 26:
                this.intStack[this.stackPointer++] = 1;
                break;
            case 27:
                this.intStack[this.stackPointer++] = 0;
                break;
            // Nulls every object slot below the pointer, then restarts the stack with objectArg as
            // its only entry at depth 1. Int slots and the locals from 9 upward are not touched.
            case 28: {
                for (int slot = this.stackPointer - 1; slot >= 0; slot--) {
                    this.objectStack[slot] = null;
                }
                this.stackPointer = 1;
                this.objectStack[0] = this.objectArg;
                break;
            }
            // Pushes 2 and 2, then overwrites the lower with 2 % 2 and drops the upper. The net
            // effect is one pushed 0, with depth up by one.
            case 29: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 2;
                this.stackPointer = sp + 2;
                ints[sp + 1] = 2;
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp] % ints[sp + 1];
                break;
            }
            case 30:
                this.condition = this.intStack[this.stackPointer - 1];
                break;
            case 31:
                this.intStack[this.stackPointer++] = 47;
                break;
            // Adds the two top ints, then pushes a copy of the sum and then 128. From 3 and 4 the
            // stack ends 7, 7, 128, one entry deeper than before.
            case 32: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                this.stackPointer = sp + 2;
                ints[sp + 1] = 128;
                break;
            }
            // Pushes 2, as opcode 64 does.
            case 33:
                this.intStack[this.stackPointer++] = 2;
                break;
            // Pops an int and sets condition to 1 when it is non-zero.
            case 34:
                this.stackPointer--;
                this.condition = this.intStack[this.stackPointer] == 0 ? 0 : 1;
                break;
            case 35: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 76;
                this.stackPointer = sp + 2;
                ints[sp + 1] = 0;
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp] / ints[sp + 1];
                break;
            }
            case 36:
                this.intStack[this.stackPointer++] = 84;
                break;
            case 37:
                this.intStack[this.stackPointer++] = 1;
                break;
            // Pops an object, nulls its slot and sets condition to 1 when it was null; opcode 68
            // sets 1 for non-null instead.
            case 38: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object value = objects[sp];
                objects[sp] = null;
                this.condition = value == null ? 1 : 0;
                break;
            }
            // Pushes a null object; the int slot at that index keeps its old value.
            case 39:
                this.objectStack[this.stackPointer++] = null;
                break;
            // Pops two objects and compares their references with !=. Condition is 1 for distinct
            // instances even when equals would hold, and 0 for the same instance or two nulls.
            case 40: {
                int sp = this.stackPointer - 2;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object left = objects[sp];
                objects[sp] = null;
                Object right = objects[sp + 1];
                objects[sp + 1] = null;
                this.condition = left != right ? 1 : 0;
                break;
            }
            // Computes the remainder into the lower slot and then pops that slot too, nulling its
            // object entry. As with opcode 24, depth falls by two.
            case 41: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] % ints[sp];
                this.stackPointer = sp - 1;
                this.objectStack[sp - 1] = null;
                break;
            }
            case 42:
                this.intStack[this.stackPointer++] = 25;
                break;
            // Duplicates the top int.
            case 43: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            // Reads the length of the int[] in the top object slot into the int slot at the same
            // index, then pops that entry, so depth falls by one. A non-int[] object throws
            // ClassCastException and null throws NullPointerException.
            case 44: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                Object[] objects = this.objectStack;
                Object value = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((int[]) value).length;
                this.stackPointer = sp - 1;
                objects[sp - 1] = null;
                break;
            }
            // Adds 19 to the top int in place with no change in depth. Opcodes 58, 63, 112 and 113
            // do the same with 85, 15, 7 and 99.
            case 45: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 19;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                break;
            }
            // Pushes a copy of the top int reduced modulo 128, so a top of 300 leaves 300, 44.
            case 46: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                this.stackPointer = sp + 2;
                ints[sp + 1] = 128;
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp] % ints[sp + 1];
                break;
            }
            case 47:
                this.intStack[this.stackPointer++] = 59;
                break;
            case 48:
                this.intStack[this.stackPointer++] = 0;
                break;
            // Pops the divisor and replaces the dividend with the quotient, truncated toward zero:
            // -7 and 2 give -3. A zero divisor throws ArithmeticException.
            case 49: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] / ints[sp];
                break;
            }
            case 50:
                this.intStack[this.stackPointer++] = 57;
                break;
            // Adds the two top ints and pushes a copy of the sum, so 3 and 4 become 7, 7 and depth
            // is unchanged.
            case 51: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            case 52:
                this.intStack[this.stackPointer++] = 17;
                break;
            case 53:
                this.intStack[this.stackPointer++] = 79;
                break;
            case 54:
                this.intStack[this.stackPointer++] = 50;
                break;
            case 55:
                Object[] oArr13 = this.objectStack;
                oArr13[this.stackPointer++] = oArr13[11];
                break;
            // Pushes object local 12, then int 1 in the next slot, growing depth by two with the
            // object below the int.
            case 56: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[12];
                this.stackPointer = sp + 2;
                this.intStack[sp + 1] = 1;
                break;
            }
            // Reduces the top int modulo 2, then pops it and nulls the object at that index, so
            // depth falls by one.
            case 57: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 2;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] % ints[sp];
                this.stackPointer = sp - 1;
                this.objectStack[sp - 1] = null;
                break;
            }
            case 58: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 85;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                break;
            }
            // Pushes 128, the divisor that opcodes 14, 19 and 46 use internally.
            case 59:
                this.intStack[this.stackPointer++] = 128;
                break;
            // Pushes object locals 11 and 12, then int 0, raising depth by three.
            case 60: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[11];
                this.stackPointer = sp + 2;
                objects[sp + 1] = objects[12];
                this.stackPointer = sp + 3;
                this.intStack[sp + 2] = 0;
                break;
            }
            // Pushes object locals 10, 11 and 12 in that order.
            case 61: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[10];
                this.stackPointer = sp + 2;
                objects[sp + 1] = objects[11];
                this.stackPointer = sp + 3;
                objects[sp + 2] = objects[12];
                break;
            }
            case 62: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 101;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            case 63: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 15;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                break;
            }
            case 64:
                this.intStack[this.stackPointer++] = 2;
                break;
            case 65:
                this.intStack[this.stackPointer++] = 39;
                break;
            case 66:
                this.intStack[this.stackPointer++] = 73;
                break;
            // Pops the top object into local slot 10, replacing any constructor argument held
            // there. Opcodes 84 and 114 do the same for slots 14 and 11.
            case 67: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object value = objects[sp];
                objects[sp] = null;
                objects[10] = value;
                break;
            }
            case 68: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object value = objects[sp];
                objects[sp] = null;
                this.condition = value == null ? 0 : 1;
                break;
            }
            // Swaps the two top objects in place, so A, B becomes B, A; ints and depth are
            // unchanged.
            case 69: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object top = objects[sp - 1];
                objects[sp - 1] = null;
                Object below = objects[sp - 2];
                objects[sp - 2] = null;
                objects[sp - 1] = below;
                objects[sp - 2] = top;
                break;
            }
            // Turns objects A, B into B, B, A and then pushes int 0, growing depth by two. First a
            // copy of the top is inserted below the second entry, then the two top objects are
            // swapped; opcode 106 does the same without the 0.
            case 70: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                int next = sp + 1;
                this.stackPointer = next;
                Object first = objects[next - 2];
                objects[next - 2] = null;
                objects[sp] = first;
                Object second = objects[next - 3];
                objects[next - 3] = null;
                objects[next - 2] = second;
                objects[next - 3] = first;
                Object third = objects[next - 1];
                objects[next - 1] = null;
                Object fourth = objects[next - 2];
                objects[next - 2] = null;
                objects[next - 1] = fourth;
                objects[next - 2] = third;
                int[] ints = this.intStack;
                this.stackPointer = next + 1;
                ints[next] = 0;
                break;
            }
            // Moves the object in the second slot up to the top slot and copies the top int down
            // to the second slot, nulling the second object; depth is unchanged. An object X below
            // an int i becomes int i below object X, which is the index-then-element layout opcode
            // 72 reads.
            case 71: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object value = objects[sp - 2];
                objects[sp - 2] = null;
                objects[sp - 1] = value;
                int[] ints = this.intStack;
                ints[sp - 2] = ints[sp - 1];
                break;
            }
            // Pops three entries laid out as array object, int index and element object, and
            // stores the element into the array, nulling both object slots it read. A non-Object[]
            // array throws ClassCastException, a bad index ArrayIndexOutOfBoundsException and an
            // incompatible element ArrayStoreException.
            case 72: {
                int base = this.stackPointer - 3;
                this.stackPointer = base;
                Object[] objects = this.objectStack;
                Object arrayRef = objects[base];
                objects[base] = null;
                Object[] target = (Object[]) arrayRef;
                int index = this.intStack[base + 1];
                Object element = objects[base + 2];
                objects[base + 2] = null;
                target[index] = element;
                break;
            }
            case 73:
                this.intStack[this.stackPointer++] = 22;
                break;
            // Pops an int index and replaces the byte[] object below it with that element,
            // sign-extended to an int, so the byte 0xFF reads as -1. Depth falls by one.
            case 74: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                break;
            }
            // Narrows the top int to a signed byte in place: 200 becomes -56 and 300 becomes 44.
            case 75: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                ints[sp - 1] = (byte) ints[sp - 1];
                break;
            }
            case 76:
                this.intStack[this.stackPointer++] = 29;
                break;
            // Loads element 2 of the byte[] on top into the int slot at that index and nulls the
            // array object, leaving depth unchanged. Opcodes 81, 90, 91, 100, 101 and 108 do the
            // same with indices 7, 22, 35, 22, 18 and 5.
            case 77: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 2;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                break;
            }
            // Negates the top int; Integer.MIN_VALUE stays Integer.MIN_VALUE because the negation
            // overflows.
            case 78: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                ints[sp - 1] = -ints[sp - 1];
                break;
            }
            case 79:
                this.intStack[this.stackPointer++] = 5;
                break;
            // Same as opcode 74 followed by a byte narrowing, which leaves the value as it is
            // since a loaded byte already fits.
            case 80: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                ints[sp - 1] = (byte) ints[sp - 1];
                break;
            }
            case 81: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 7;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                ints[sp - 1] = (byte) ints[sp - 1];
                break;
            }
            // Duplicates the top int and pushes 2, raising depth by two.
            case 82: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                this.stackPointer = sp + 2;
                ints[sp + 1] = 2;
                break;
            }
            // Pops a shift count, shifts the int below it left and narrows the result to a byte: 3
            // shifted by 6 is 192, which becomes -64. Only the low five bits of the count are
            // used.
            case 83: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                int[] ints = this.intStack;
                ints[sp - 1] = ints[sp - 1] << ints[sp];
                ints[sp - 1] = (byte) ints[sp - 1];
                break;
            }
            case 84: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object value = objects[sp];
                objects[sp] = null;
                objects[14] = value;
                break;
            }
            // Pushes int local 13, which the five-argument constructor sets and which is 0
            // otherwise.
            case 85:
                int[] iArr54 = this.intStack;
                iArr54[this.stackPointer++] = iArr54[13];
                break;
            // Pushes object locals 10 and 12.
            case 86: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[10];
                this.stackPointer = sp + 2;
                objects[sp + 1] = objects[12];
                break;
            }
            // Swaps the two top objects and then pops, which drops the second object and keeps the
            // top: A, B becomes B, one entry shallower.
            case 87: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object top = objects[sp - 1];
                objects[sp - 1] = null;
                Object below = objects[sp - 2];
                objects[sp - 2] = null;
                objects[sp - 1] = below;
                objects[sp - 2] = top;
                this.stackPointer = sp - 1;
                objects[sp - 1] = null;
                break;
            }
            // Inserts a copy of the top object below the second, so A, B becomes B, A, B and depth
            // grows by one; ints are not touched.
            case 88: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                int next = sp + 1;
                this.stackPointer = next;
                Object first = objects[next - 2];
                objects[next - 2] = null;
                objects[sp] = first;
                Object second = objects[next - 3];
                objects[next - 3] = null;
                objects[next - 2] = second;
                objects[next - 3] = first;
                break;
            }
            // Runs opcode 71 and then 72. With an array object, an element object and an int index
            // on top, it reorders the element and index, stores the element at that index and pops
            // all three.
            case 89: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object value = objects[sp - 2];
                objects[sp - 2] = null;
                objects[sp - 1] = value;
                int[] ints = this.intStack;
                ints[sp - 2] = ints[sp - 1];
                int base = sp - 3;
                this.stackPointer = base;
                Object arrayRef = objects[base];
                objects[base] = null;
                Object[] target = (Object[]) arrayRef;
                int index = ints[base + 1];
                Object element = objects[base + 2];
                objects[base + 2] = null;
                target[index] = element;
                break;
            }
            case 90: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 22;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                ints[sp - 1] = (byte) ints[sp - 1];
                break;
            }
            case 91: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 35;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                break;
            }
            case 92:
                this.intStack[this.stackPointer++] = 60;
                break;
            case 93:
                this.intStack[this.stackPointer++] = 3;
                break;
            // Swaps the two top objects and then pushes int 2; opcode 95 pushes 1 instead.
            case 94: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object top = objects[sp - 1];
                objects[sp - 1] = null;
                Object below = objects[sp - 2];
                objects[sp - 2] = null;
                objects[sp - 1] = below;
                objects[sp - 2] = top;
                int[] ints = this.intStack;
                this.stackPointer = sp + 1;
                ints[sp] = 2;
                break;
            }
            case 95: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object top = objects[sp - 1];
                objects[sp - 1] = null;
                Object below = objects[sp - 2];
                objects[sp - 2] = null;
                objects[sp - 1] = below;
                objects[sp - 2] = top;
                int[] ints = this.intStack;
                this.stackPointer = sp + 1;
                ints[sp] = 1;
                break;
            }
            // Performs the opcode 89 store, then sets the pointer one above its base. The object
            // just under the base moves to the base and is also copied one slot lower, and the int
            // under it is copied one slot higher. It needs at least five entries, because it
            // touches two slots below the three it stores from.
            case 96: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                Object value = objects[sp - 2];
                objects[sp - 2] = null;
                objects[sp - 1] = value;
                int[] ints = this.intStack;
                ints[sp - 2] = ints[sp - 1];
                int base = sp - 3;
                this.stackPointer = base;
                Object arrayRef = objects[base];
                objects[base] = null;
                Object[] target = (Object[]) arrayRef;
                int index = ints[base + 1];
                Object element = objects[base + 2];
                objects[base + 2] = null;
                target[index] = element;
                int next = base + 1;
                this.stackPointer = next;
                Object kept = objects[next - 2];
                objects[next - 2] = null;
                objects[base] = kept;
                ints[next - 2] = ints[next - 3];
                objects[next - 3] = kept;
                break;
            }
            // Copies the second int into the top int slot and moves the top object down into the
            // second slot, nulling the top object; depth is unchanged.
            case 97: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                ints[sp - 1] = ints[sp - 2];
                Object[] objects = this.objectStack;
                Object value = objects[sp - 1];
                objects[sp - 1] = null;
                objects[sp - 2] = value;
                break;
            }
            // Negates the top int and narrows it to a byte: 5 gives -5, while -128 gives 128,
            // which narrows back to -128.
            case 98: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                ints[sp - 1] = -ints[sp - 1];
                ints[sp - 1] = (byte) ints[sp - 1];
                break;
            }
            case 99:
                this.intStack[this.stackPointer++] = 20;
                break;
            case 100: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 22;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                break;
            }
            case 101: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 18;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                break;
            }
            // Duplicates the top object and pushes int 0 above it; opcode 103 pushes 1 instead.
            case 102: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[sp - 1];
                int[] ints = this.intStack;
                this.stackPointer = sp + 2;
                ints[sp + 1] = 0;
                break;
            }
            case 103: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[sp - 1];
                int[] ints = this.intStack;
                this.stackPointer = sp + 2;
                ints[sp + 1] = 1;
                break;
            }
            // Inserts a copy of the top object below the third entry and then pops the top,
            // rotating A, B, C into C, A, B with depth unchanged.
            case 104: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                int next = sp + 1;
                this.stackPointer = next;
                Object first = objects[next - 2];
                objects[next - 2] = null;
                objects[sp] = first;
                Object second = objects[next - 3];
                objects[next - 3] = null;
                objects[next - 2] = second;
                Object third = objects[next - 4];
                objects[next - 4] = null;
                objects[next - 3] = third;
                objects[next - 4] = first;
                this.stackPointer = next - 1;
                objects[next - 1] = null;
                break;
            }
            case 105:
                Object[] oArr41 = this.objectStack;
                oArr41[this.stackPointer++] = oArr41[14];
                break;
            // Turns A, B into B, B, A: a copy of the top goes below the second entry, then the two
            // top objects are swapped, growing depth by one.
            case 106: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                int next = sp + 1;
                this.stackPointer = next;
                Object first = objects[next - 2];
                objects[next - 2] = null;
                objects[sp] = first;
                Object second = objects[next - 3];
                objects[next - 3] = null;
                objects[next - 2] = second;
                objects[next - 3] = first;
                Object third = objects[next - 1];
                objects[next - 1] = null;
                Object fourth = objects[next - 2];
                objects[next - 2] = null;
                objects[next - 1] = fourth;
                objects[next - 2] = third;
                break;
            }
            case 107:
                this.intStack[this.stackPointer++] = 31;
                break;
            case 108: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 5;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object array = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((byte[]) array)[ints[sp]];
                ints[sp - 1] = (byte) ints[sp - 1];
                break;
            }
            // Inserts a copy of the top object below the third entry, so A, B, C becomes C, A, B,
            // C and depth grows by one.
            case 109: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                int next = sp + 1;
                this.stackPointer = next;
                Object first = objects[next - 2];
                objects[next - 2] = null;
                objects[sp] = first;
                Object second = objects[next - 3];
                objects[next - 3] = null;
                objects[next - 2] = second;
                Object third = objects[next - 4];
                objects[next - 4] = null;
                objects[next - 3] = third;
                objects[next - 4] = first;
                break;
            }
            // Nulls the top object slot while leaving stackPointer where it was, so the entry
            // stays counted.
            case 110: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                objects[sp] = null;
                this.stackPointer = sp + 1;
                objects[sp] = null;
                break;
            }
            case 111:
                this.intStack[this.stackPointer++] = 93;
                break;
            case 112: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 7;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                break;
            }
            case 113: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 99;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                break;
            }
            case 114: {
                int sp = this.stackPointer - 1;
                this.stackPointer = sp;
                Object[] objects = this.objectStack;
                Object value = objects[sp];
                objects[sp] = null;
                objects[11] = value;
                break;
            }
            case 115:
                this.intStack[this.stackPointer++] = 35;
                break;
            case 116: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 65;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            case 117:
                this.intStack[this.stackPointer++] = 53;
                break;
            // Writes null into local slot 10; its push and pop leave stackPointer unchanged.
            case 118: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = null;
                this.stackPointer = sp;
                Object value = objects[sp];
                objects[sp] = null;
                objects[10] = value;
                break;
            }
            case 119: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = null;
                int[] ints = this.intStack;
                Object value = objects[sp];
                objects[sp] = null;
                ints[sp] = ((int[]) value).length;
                break;
            }
            case 120:
                this.intStack[this.stackPointer++] = 7;
                break;
            case 121:
                this.intStack[this.stackPointer++] = 71;
                break;
            case 122:
                this.intStack[this.stackPointer++] = 36;
                break;
            case 123:
                this.intStack[this.stackPointer++] = 37;
                break;
            // Pops two ints and sets condition to 1 when they are equal.
            case 124:
                this.stackPointer -= 2;
                this.condition = this.intStack[this.stackPointer] == this.intStack[(this.stackPointer + 1)] ? 1 : 0;
                break;
            case 125: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 39;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            case 126:
                this.intStack[this.stackPointer++] = 125;
                break;
            case 127:
                this.intStack[this.stackPointer++] = 15;
                break;
            // Replaces the top int[] object with its length in the int slot at the same index and
            // nulls the object, with depth unchanged; opcode 44 also pops the entry.
            case 128: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                Object[] objects = this.objectStack;
                Object value = objects[sp - 1];
                objects[sp - 1] = null;
                ints[sp - 1] = ((int[]) value).length;
                break;
            }
            case 129:
                this.intStack[this.stackPointer++] = 45;
                break;
            // Copies the top object into local slot 10 while leaving it on the stack; the
            // temporary push and pop cancel out.
            case 130: {
                Object[] objects = this.objectStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                objects[sp] = objects[sp - 1];
                this.stackPointer = sp;
                Object value = objects[sp];
                objects[sp] = null;
                objects[10] = value;
                break;
            }
            case 131: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 35;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            case 132: {
                int[] ints = this.intStack;
                int sp = this.stackPointer;
                this.stackPointer = sp + 1;
                ints[sp] = 115;
                this.stackPointer = sp;
                ints[sp - 1] = ints[sp - 1] + ints[sp];
                this.stackPointer = sp + 1;
                ints[sp] = ints[sp - 1];
                break;
            }
            // Any value without a case, including 0 and negatives, comes back unchanged with no
            // state modified.
            default:
                return opcode;
        }
        // Every handled opcode reaches this after its break.
        return 0;
    }
}
