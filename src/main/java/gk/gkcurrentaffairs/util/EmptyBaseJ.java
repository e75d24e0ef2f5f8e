/*
 * Empty abstract type that declares no fields, constructors or methods.
 */
package gk.gkcurrentaffairs.util;

public abstract class EmptyBaseJ {

}
