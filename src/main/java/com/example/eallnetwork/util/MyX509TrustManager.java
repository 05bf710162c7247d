/*
 * Validates a server's TLS certificate chain in three stages and accepts it only if all of them
 * pass. First, the chain must be non-empty and the key exchange type must be exactly "ECDHE_RSA".
 * Then the platform's default trust managers check the chain. Finally, the leaf certificate's
 * public key, subject name and issuer name must equal those of an embedded PEM certificate. Each
 * failure raises CertificateException with a message naming the stage, and the embedded
 * certificate is reparsed on every call.
 */
package com.example.eallnetwork.util;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okio.Buffer;

/**
 * 校验服务器证书：先用系统证书校验，再与内置证书比对公钥、主题和颁发者
 */
public class MyX509TrustManager implements X509TrustManager {

    /**
     * Only this certificate's public key, subject and issuer are compared; its other fields, such
     * as its validity dates, are not read.
     */
    private String CER = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFjzCCBHegAwIBAgIQCJmcgoBQeCjT0Y6OmoPtVjANBgkqhkiG9w0BAQsFADBu\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
            "d3cuZGlnaWNlcnQuY29tMS0wKwYDVQQDEyRFbmNyeXB0aW9uIEV2ZXJ5d2hlcmUg\n" +
            "RFYgVExTIENBIC0gRzEwHhcNMTkxMTExMDAwMDAwWhcNMjAxMTEwMTIwMDAwWjAY\n" +
            "MRYwFAYDVQQDDA0qLmVhbGxlcnAuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8A\n" +
            "MIIBCgKCAQEAot/c1hC8hdGL1x+OwICBVPbxsmhlqMSYXhSWDMnyckaKrIFba33Y\n" +
            "HfRFeBIYC1SiW6AH4Rd5wIwVv/GZKWTmkeCV0K7NjiyuAoYZwEZlCbTo+J3bg3Ld\n" +
            "AJs80rAs8sOmaMP6nYuDaU/QdzYrOXQgo9HaAnm+OAa3IUo8rHIdAZFfCoj8rF98\n" +
            "asVJfa1/QmKpl+rxNu4emVnMmRtoQsijYbaxDCpaqchG+iCGeEWmQjfGnkFAdCRV\n" +
            "tIX0rz+jWcKqiZEZgR4WVtTQe52VkVoS3SdGK6LP+HdiDZkubpD37wKJ5FH8sKbW\n" +
            "mxAIUdrlBO63bvNfmcQxfiH+AacVKD3NQQIDAQABo4ICfTCCAnkwHwYDVR0jBBgw\n" +
            "FoAUVXRPsnJP9WC6UNHX5lFcmgGHGtcwHQYDVR0OBBYEFBcGWfFTCU63QshJ532I\n" +
            "W4xP20fwMCUGA1UdEQQeMByCDSouZWFsbGVycC5jb22CC2VhbGxlcnAuY29tMA4G\n" +
            "A1UdDwEB/wQEAwIFoDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwTAYD\n" +
            "VR0gBEUwQzA3BglghkgBhv1sAQIwKjAoBggrBgEFBQcCARYcaHR0cHM6Ly93d3cu\n" +
            "ZGlnaWNlcnQuY29tL0NQUzAIBgZngQwBAgEwgYAGCCsGAQUFBwEBBHQwcjAkBggr\n" +
            "BgEFBQcwAYYYaHR0cDovL29jc3AuZGlnaWNlcnQuY29tMEoGCCsGAQUFBzAChj5o\n" +
            "dHRwOi8vY2FjZXJ0cy5kaWdpY2VydC5jb20vRW5jcnlwdGlvbkV2ZXJ5d2hlcmVE\n" +
            "VlRMU0NBLUcxLmNydDAJBgNVHRMEAjAAMIIBAwYKKwYBBAHWeQIEAgSB9ASB8QDv\n" +
            "AHYAu9nfvB+KcbWTlCOXqpJ7RzhXlQqrUugakJZkNo4e0YUAAAFuWENkvQAABAMA\n" +
            "RzBFAiEAktc5nCcX1kA7LGaO4jVckh5pUvCb/W0suicbCl757zoCIHDnD3qMHa/K\n" +
            "y+dE9tdfVlbTOHjuklctT9bML31tvNlVAHUAXqdz+d9WwOe1Nkh90EngMnqRmgyE\n" +
            "oRIShBh1loFxRVgAAAFuWENkqwAABAMARjBEAiBYSl7FjeFs7Pontzwb9hFk71PD\n" +
            "Ui7dWLGUb1PceLlD6wIgXp79m9HEi8VzYLuM1qRPlgUR6fqGeGnh8tIUKGZxcWww\n" +
            "DQYJKoZIhvcNAQELBQADggEBALBLHRSUiAMlPn447syF0b4U+r6PaGl2wl/y59OT\n" +
            "zuyedQY+FLOe3DcXBJVJ4Gf/cG/XmALGxLtlY+v9JyKT3ndHU9W/SKUI065JBkxk\n" +
            "v3ZRc49CkRdxeZ8I/NB03RuF2Pru/8BemfzCc3Q56WDphn6nPGyFnzqAHcZx9/c2\n" +
            "afBYVzD39CYm/o8kgy3CO0eHMryzcfvs7CTM+4Kxvr4IUwgZForMnquVq7nlRoEA\n" +
            "2h7wUF2zIqKGCiIyKc5M8Zet1jCPCJhuV9FGsa/V2s7AcmEHWgGHSPlmh7iP9VkR\n" +
            "Ruys906P1+/5c/r3CAw+apcKk3fajcyzV1j2+oASkA2snFw=\n" +
            "-----END CERTIFICATE-----";

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            throw new CertificateException("checkServerTrusted: X509Certificate array is null");
        }

        if (!(chain.length > 0)) {
            throw new CertificateException("checkServerTrusted: X509Certificate is empty");
        }

        // A null authType fails here too, as does any other type string.
        if (!(null != authType && authType.equals("ECDHE_RSA"))) {
            throw new CertificateException("checkServerTrusted: AuthType is not ECDHE_RSA");
        }

        // Perform customary SSL/TLS checks
        //获取系统证书的验证对象，并且使用系统证书验证对象
        try {
            TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory load the platform's default trusted roots.
            tmf.init((KeyStore) null);

            // A CertificateException from any platform manager is not caught below, so a chain the
            // system rejects fails the whole call.
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // 对客户端的CERT做成对象
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // The okio Buffer turns the PEM string into an InputStream for the factory.
        X509Certificate clientCert = (X509Certificate) certificateFactory.generateCertificate(new Buffer().writeUtf8(CER).inputStream());

        // Sign 1 reads the encoded key bytes as a positive number. Both keys go through the same
        // conversion, so leading zero bytes vanish on both sides alike; bytes 00 1F give "1f".
        String clientPublicKey = new BigInteger(1, clientCert.getPublicKey().getEncoded()).toString(16);
        String clientSubject = clientCert.getSubjectDN().getName();
        String clientIssuser = clientCert.getIssuerDN().getName();

        // 对Server端的CER做成对象
        X509Certificate serverCert = chain[0];
        PublicKey serverPublicKey = serverCert.getPublicKey();

        String serverKey = new BigInteger(1, serverPublicKey.getEncoded()).toString(16);
        // The key is checked before the subject, and the subject before the issuer, which decides
        // which message a mismatch reports.
        if (clientPublicKey.equals(serverKey)) {
            if (clientSubject.equals(serverCert.getSubjectDN().getName())) {
                if (clientIssuser.equals(serverCert.getIssuerDN().getName())) {
                    return;
                } else {
                    throw new CertificateException("server's issuser is not equals to client's issuser");
                }
            } else {
                throw new CertificateException("server's subject is not equals to client's subject");
            }
        } else {
            throw new CertificateException("server's PublicKey is not equals to client's PublicKey");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array names no accepted issuers.
        return new X509Certificate[0];
    }
}
