package app.resolution;

/**
 * The certificate data that CertDataStub serves over a binder.
 */
public interface CertDataApi {
}
