/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package gk.gkcurrentaffairs.adapter;

public abstract class AbstractAdapterHolderStub {
}
