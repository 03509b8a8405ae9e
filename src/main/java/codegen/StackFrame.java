/*
 * Mutable per-scope entry counter that FrameStack adds to and reads.
 */
package codegen;

final class StackFrame { // PSEUDO-STRUCT
    int count = 0;
}
