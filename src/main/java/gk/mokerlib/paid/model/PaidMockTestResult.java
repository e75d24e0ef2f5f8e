/*
 * Serializable type with no fields, so it holds no data.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

public class PaidMockTestResult implements Serializable {
}
