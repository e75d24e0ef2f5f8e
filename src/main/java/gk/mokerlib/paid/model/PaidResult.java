/*
 * Serializable and Cloneable type that declares no fields.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

public class PaidResult implements Serializable, Cloneable {
}
