/*
 * Serializable type with no fields, so it carries no data.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

public class PaidTestCat implements Serializable {
}
