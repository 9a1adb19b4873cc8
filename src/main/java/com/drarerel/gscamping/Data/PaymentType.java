/*
 * Card and debit payment kinds, with no data beyond the constant names.
 */
package com.drarerel.gscamping.Data;

public enum PaymentType
{
    Discover,
    Visa,
    MasterCard,
    AmericanExpress,
    Debit
}
