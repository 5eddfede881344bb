/*
 * Holds one import job's id, shared resource name, package path and request as fixed values. The
 * constructor turns the request text into a JSONObject once, so each getter returns stored data
 * without parsing again.
 */
package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.sharedresource.IFMEPath;

import org.json.JSONObject;

/**
 This class is a default implementation of IFMEImport.
 */
public class FMEImport implements IFMEImport {

    private final long    jobId;
    private final String  resource;
    private final IFMEPath path;
    private final JSONObject request;
    
    // A null request is kept as null.
    public FMEImport( 
            long    jobId_, 
            String  resource_,
            IFMEPath path_, 
            String  request_)
    {
        jobId       = jobId_;
        resource    = resource_;
        path        = path_;
        // Parsing here means malformed request text makes construction throw a JSONException, not
        // a later getRequest call.
        request     = (request_ == null ? null : new JSONObject(request_));
    }

    @Override
    public long getJobId() { return jobId; }
    
    @Override
    public String getResource() { return resource; }
    
    @Override
    public IFMEPath getPath() { return path; }
    
    @Override
    public JSONObject getRequest() { return request; }
}
