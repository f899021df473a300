/*
 * Reaches objects over plain HTTP at endpoint/bucket/key: putObject reads the whole file and PUTs
 * it, getObject buffers the whole body, a non-2xx answer becomes ServiceException and an I/O
 * failure ClientException. Unlike the SDK client, which signs each request with credentials from
 * its provider, this stub keeps the provider but never reads it, so every request goes unsigned.
 */
package com.alibaba.sdk.android.oss;
// Stand-in for the Aliyun OSS SDK's OSSClient (remote object storage): objects live at <endpoint>/<bucket>/<objectKey> on whatever server the endpoint names (here the backend stand-in); an upload is a PUT of the file's bytes, a download a GET.
import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient implements OSS {
    private static final int TIMEOUT_MS = 60 * 1000;

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        String url = endpoint.trim();
        this.endpoint = (url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url).replaceAll("/+$", "");
        this.credentialProvider = credentialProvider;
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return endpoint + "/" + bucketName + "/" + objectKey;
    }

    private HttpURLConnection open(String bucketName, String objectKey, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(presignPublicObjectURL(bucketName, objectKey)).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Throws the server's error when the answer is not 2xx.
     */
    private static void check(HttpURLConnection connection) throws IOException, ServiceException {
        int status = connection.getResponseCode();
        if (status / 100 != 2) {
            String body = new String(readAll(connection.getErrorStream()), "UTF-8");
            throw new ServiceException(status, body, String.valueOf(status), connection.getHeaderField("x-oss-request-id"), null, body);
        }
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        try {
            byte[] data = readAll(new FileInputStream(request.getUploadFilePath()));
            HttpURLConnection connection = open(request.getBucketName(), request.getObjectKey(), "PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            check(connection);
            PutObjectResult result = new PutObjectResult(connection.getResponseCode());
            connection.disconnect();
            return result;
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public GetObjectResult getObject(GetObjectRequest request) throws ClientException, ServiceException {
        try {
            HttpURLConnection connection = open(request.getBucketName(), request.getObjectKey(), "GET");
            check(connection);
            byte[] data = readAll(connection.getInputStream());
            connection.disconnect();
            return new GetObjectResult(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }
}
