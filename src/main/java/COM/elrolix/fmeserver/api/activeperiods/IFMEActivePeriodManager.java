package COM.elrolix.fmeserver.api.activeperiods;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;

/**
 * The FMEActivePeriodManager interface describes the API for the FMEServer Active Period Manager.
 * The Active Periods Manager provides methods for querying and refreshing Active Periods.
 */
public interface IFMEActivePeriodManager {

    /**
     * Causes the FME Server to load information from active period items into its internal in-memory representation.
     *
     * @throws FMEServerException If the request service returns any non-successful status code.
     */
    void refreshActivePeriods() throws FMEServerException;

    /**
     * Retrieve the active periods from the FME Server if any.
     *
     * @return A list of active period requested from the FME Server.
     * @throws FMEServerException If the request service returns any non-successful status code.
     */
    List<IFMEActivePeriod> getActivePeriods() throws FMEServerException;
}
