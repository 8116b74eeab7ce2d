package com.dravoria.simpleinterest;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed ring buffer of the five newest strings; adding to a full queue drops the oldest.
 */
public class Queue {

    //maximum number of elements the queue can store
    private static final int CAPACITY = 5;
    private int size = 0;
    /**
     * Starts at -1 so the first enqueue lands in slot 0.
     */
    private int rear = -1;
    private int front = 0;
    private String[] queue = new String[CAPACITY];

    //checks if queue is empty and returns boolean value
    public boolean isEmpty(){
        return size == 0;
    }

    //checks if the queue is full and returns boolean value
    public boolean isFull(){
        return size == CAPACITY;
    }

    //method to enqueue an item, dropping the oldest one when full
    public void enqueue(String item){

        if (isFull()){
            //if queue is full,dequeue first item in the list
            dequeue();
        }
        rear = (rear + 1) % CAPACITY;
        queue[rear] = item;
        size++;
    }
    //method to dequeue item in queue if not empty
    public void dequeue(){
        if (!isEmpty()){
            // Only front moves; the old slot is overwritten by a later enqueue.
            front = (front + 1) % CAPACITY;
            size--;
        }
    }
    //method to get all items in queue from front to rear
    public List<String> getQueue(){
        List<String> items = new ArrayList<>();
        // Indexes wrap with %, e.g. front 3 and size 5 read slots 3, 4, 0, 1, 2.
        for (int i = front;i < front + size;i++){
            items.add(queue[i % CAPACITY]);
        }
        return items;
    }
}
