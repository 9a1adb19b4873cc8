/*
 * Fixed set of service categories a park can offer, with no data beyond the constant names.
 */
package com.drarerel.gscamping.Data;

public enum ParkService
{

    RVSupplies,
    RVSales,
    RVService,
    RVRentals,
    RVTowing,
    AutoTowing,
    EmergencyRoadsideAssistance,
    MobileRVService,
    DumpingStation,
    LPGAs,
    RVStorage,
    HandicapAccessible
}
