package com.syrabex.create.mvvm.rest.models.contentful;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

public class GraphicsTest {

    @Test
    public void graphicsWithAnImageSurviveJavaSerialization() throws Exception {
        Graphics graphics = new Graphics().setId("app_splash");
        graphics.setImages(Collections.singletonList(new Images().setImageUrl("//images.cdn.example/splash.png")));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(graphics);
        }
        Graphics read = (Graphics) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("https://images.cdn.example/splash.png", read.getImages().get(0).getImageUrl());
    }
}
