// Starts the local replacements of Amazon Kinesis (the npm package kinesalite) and of Amazon DynamoDB, where the
// Kinesis Client Library keeps its lease table (the npm package dynalite), in memory and on 127.0.0.1 only
// (kinesalite's own command listens on every address). Streams and tables are ready as soon as they are created.
// Both are reached through the HTTPS proxy stand-in (stubs.proxy.HttpsProxy) under the hosts
// kinesis.<region>.amazonaws.com and dynamodb.<region>.amazonaws.com.
//
// Usage: node stubs/kinesis-local.js <kinesis port> <dynamodb port>
'use strict'

var kinesalite = require('kinesalite')
var dynalite = require('dynalite')

var kinesisPort = parseInt(process.argv[2] || '4567', 10)
var dynamodbPort = parseInt(process.argv[3] || '8000', 10)

kinesalite({createStreamMs: 0, deleteStreamMs: 0, updateStreamMs: 0}).listen(kinesisPort, '127.0.0.1', function() {
  console.log('kinesalite: listening on 127.0.0.1:' + kinesisPort)
})
dynalite({createTableMs: 0, deleteTableMs: 0, updateTableMs: 0}).listen(dynamodbPort, '127.0.0.1', function() {
  console.log('dynalite: listening on 127.0.0.1:' + dynamodbPort)
})
