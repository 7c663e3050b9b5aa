/*
 * Draws an animated light on a disk imprinter block entity, but only while its LIT property is
 * true. A depth value oscillates with world time plus the partial tick. The drawing is turned to
 * match the FACING property and scaled to sixteenth-of-a-block units, and three boxes are drawn
 * through ChassisLightsRenderer.box at that depth.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.storage.DiskImprinterBlock;
import se.obdeza.storage.DiskImprinterBlockEntity;

@Environment(EnvType.CLIENT)
public final class DiskImprinterRenderer implements class_827<DiskImprinterBlockEntity>{
public DiskImprinterRenderer(class_5614.class_5615 context){}

@Override
public void method_3569(DiskImprinterBlockEntity blockEntity,float partial,class_4587 matrices,class_4597 buffers,int light,int overlay){
	// Returns before the push, so an unlit block leaves the matrix stack untouched.
	if(!(blockEntity.method_11010().method_11654(DiskImprinterBlock.LIT)))return;
	double time=(double)blockEntity.method_10997().method_8510()+partial;
	// Depth swings between 4.8 and 7.8 pixels with a period of 2π / 0.065, about 97 ticks.
	float progress=6.3F+1.5F*(float)Math.sin(time*0.065D);
	matrices.method_22903();
	matrices.method_22904(0.5D,0D,0.5D);
	// Translating to the block centre, rotating by 180, -90, 90 or 0 degrees per facing, and
	// translating back turns the drawing about the centre instead of a corner.
	int angle=switch(blockEntity.method_11010().method_11654(DiskImprinterBlock.FACING)){case field_11035->180;case field_11034->-90;case field_11039->90;default->0;};matrices.method_22907(class_7833.field_40716.rotationDegrees(angle));matrices.method_22904(-0.5D,0D,-0.5D);
	// 0.0625 is 1/16, so the box coordinates below are in pixels from 0 to 16.
	matrices.method_22905(0.0625F,0.0625F,0.0625F);
	ChassisLightsRenderer.box(matrices,buffers,6.8F,9.4F,progress-0.35F,9.2F,9.8F,progress+0.35F,0xFF7A6488,light);
	// This box and the next use the constant 0xF000F0 as their light value; the first box uses the
	// block's own light.
	ChassisLightsRenderer.box(matrices,buffers,7.9F,4.4F,progress-0.06F,8.1F,9.4F,progress+0.06F,0xFFE59FFF,0xF000F0);
	ChassisLightsRenderer.box(matrices,buffers,5.8F,4.32F,progress-0.08F,10.2F,4.4F,progress+0.08F,0xFFB756E6,0xF000F0);
	// Matches the push above and must run before returning so later renderers see an unchanged
	// stack.
	matrices.method_22909();
}
}
